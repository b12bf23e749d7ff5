/*
 * Tests FinestraDMI against a window opened once before all tests; its text field, console area
 * and drawing canvas are found by walking the component tree. Each test starts with esborrar,
 * which leaves the yellow background set here. Drawing tests read pixels by painting the canvas
 * into an image of their own. Input tests run agafar on a separate thread and type a reply once
 * its prompt shows in the console. Clicks go through a listener lambda that stores the last
 * RatoliDMI.
 */
package drarivio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.FutureTask;

import javax.imageio.ImageIO;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * One window for the whole class: FinestraDMI keeps its parts in static fields.
 */
public class FinestraDMITest
{private static final int AMPLE=200, ALT=150;
 private static final int FONS=Color.YELLOW.getRGB(), VERMELL=Color.RED.getRGB(), BLAU=Color.BLUE.getRGB();
 private static FinestraDMI f;
 /**
  * Volatile so a write by the listener on another thread is seen by the test thread.
  */
 private static volatile RatoliDMI clic;
 private static JTextField camp;
 private static JTextArea sortida;
 private static FinestraDMIGrafica llenc;

	@BeforeClass
	public static void obrir() throws Exception
	{f=FinestraDMI.crear(r->clic=r, AMPLE, ALT);
	 // Polls up to 500 times at 10 ms, about five seconds, for the window to be shown.
	 for(int i=0;i<500 && !f.isShowing();i++)
		Thread.sleep(10);
	 // An empty task run with invokeAndWait lets pending Swing events finish before the components
	 // are looked up.
	 SwingUtilities.invokeAndWait(()->{});
	 camp=trobar(f, JTextField.class);
	 sortida=trobar(f, JTextArea.class);
	 llenc=trobar(f, FinestraDMIGrafica.class);
	 f.setColorFons(Color.YELLOW);
	}

	@Before
	public void netejar()
	{f.esborrar();}

	/**
	 * Depth-first search that returns the first component of the type in getComponents order, or
	 * null when none matches.
	 */
	private static <T> T trobar(Container c, Class<T> tipus)
	{for(Component fill:c.getComponents())
		{if(tipus.isInstance(fill))
			return tipus.cast(fill);
		 T t=fill instanceof Container ? trobar((Container)fill, tipus) : null;
		 if(t!=null)
			return t;
		}
	 return null;
	}

	//el que es veu al llenç, pintat a una imatge pròpia
	private static BufferedImage dibuix()
	{BufferedImage d=new BufferedImage(AMPLE,ALT,BufferedImage.TYPE_INT_RGB);
	 llenc.paint(d.getGraphics());
	 return d;
	}

	private static FutureTask<String> agafar(String prompt)
	{FutureTask<String> t=new FutureTask<String>(()->f.agafar(prompt));
	 new Thread(t).start();
	 return t;
	}

	//espera el prompt d'agafar, i llavors tecleja s i Enter
	private static void teclejar(String prompt, String s) throws Exception
	{while(!sortida.getText().endsWith(prompt+"\n"))
		Thread.sleep(10);
	 // The prompt in the console means agafar has started; the extra 200 ms gives it time to begin
	 // waiting before Enter is posted.
	 Thread.sleep(200);
	 camp.setText(s);
	 camp.postActionEvent();
	}

	@Test
	public void crearObreElLlencDeLaMidaIDamuntLaConsola()
	{assertTrue(f.isShowing());
	 assertEquals(ALT, llenc.getHeight());
	 assertTrue(llenc.getWidth()>=AMPLE);
	 // Both points are converted to frame coordinates, so the console's top must lie at or below
	 // the canvas bottom edge.
	 assertTrue(SwingUtilities.convertPoint(sortida,0,0,f).y>=SwingUtilities.convertPoint(llenc,0,ALT,f).y);
	}

	@Test
	public void escriureAfegeixEnOrdreALaConsola()
	{int abans=sortida.getText().length();
	 f.escriure("a");
	 f.escriureln("b");
	 f.escriure(3L);
	 f.escriureln(4L);
	 f.escriure(0.5);
	 f.escriureln(1.5);
	 // Taking the text from abans on ignores what earlier tests wrote to the shared console.
	 assertEquals("ab\n34\n0.51.5\n", sortida.getText().substring(abans));
	}

	@Test(timeout=5000)
	public void agafarTornaLaLiniaEntradaIBuidaElCamp() throws Exception
	{FutureTask<String> linia=agafar("Nom?");
	 teclejar("Nom?", "Anna");
	 assertEquals("Anna", linia.get());
	 assertEquals("", camp.getText());
	}

	@Test
	public void unClicArribaANotificar()
	{clic=null;
	 // A MOUSE_CLICKED at (17,23) with one click; dispatchEvent delivers it on this thread, so
	 // clic is set before the asserts.
	 llenc.dispatchEvent(new MouseEvent(llenc,MouseEvent.MOUSE_CLICKED,0,0,17,23,1,false));
	 assertEquals(17, clic.getX());
	 assertEquals(23, clic.getY());
	}

	@Test
	public void pintaPuntsILiniesSobreElFons()
	{f.setColorDibuix(Color.RED);
	 f.pintarPunt(5,5);
	 f.pintarLinia(10,20,50,20);
	 f.pintarLinia(10,40,50,40,6);
	 BufferedImage d=dibuix();
	 assertEquals(VERMELL, d.getRGB(5,5));
	 assertEquals(VERMELL, d.getRGB(30,20));
	 assertEquals(VERMELL, d.getRGB(30,42));
	 assertEquals(FONS, d.getRGB(30,30));
	}

	@Test
	public void emplenarOmpleFinsALesLiniesDelColor()
	{f.setColorDibuix(Color.BLUE);
	 f.pintarLinia(20,20,60,20);
	 f.pintarLinia(60,20,60,60);
	 f.pintarLinia(60,60,20,60);
	 f.pintarLinia(20,60,20,20);
	 f.emplenarColor(40,40);
	 BufferedImage d=dibuix();
	 assertEquals(BLAU, d.getRGB(40,40));
	 // (21,59) sits just inside a corner of the square, and (61,40) just outside its right side.
	 assertEquals(BLAU, d.getRGB(21,59));
	 assertEquals(FONS, d.getRGB(10,10));
	 assertEquals(FONS, d.getRGB(61,40));
	}

	@Test
	public void posarDibuixEscalaLaImatge() throws Exception
	{File png=File.createTempFile("dibuix", ".png");
	 png.deleteOnExit();
	 // A new 2x2 RGB image is all black; drawn at (10,10) and scaled to 40x30 it covers up to
	 // (49,39), so (51,41) stays background.
	 ImageIO.write(new BufferedImage(2,2,BufferedImage.TYPE_INT_RGB), "png", png);
	 f.posarDibuix(10,10,png.getPath(),40,30);
	 BufferedImage d=dibuix();
	 assertEquals(Color.BLACK.getRGB(), d.getRGB(49,39));
	 assertEquals(FONS, d.getRGB(51,41));
	}

	@Test
	public void posarTextPintaDelColorDonat()
	{f.posarText(10,60,"MMM",3f,0,0,255);
	 BufferedImage d=dibuix();
	 int blaus=0;
	 for(int x=0;x<AMPLE;x++)
		for(int y=0;y<ALT;y++)
			if(d.getRGB(x,y)==BLAU)
				blaus++;
	 // The colour is given as components 0,0,255, so at least one pixel must match pure blue
	 // exactly.
	 assertTrue(blaus>0);
	}

	@Test
	public void esborrarTreuElDibuix()
	{f.setColorDibuix(Color.RED);
	 f.pintarPunt(5,5);
	 f.esborrar();
	 assertEquals(FONS, dibuix().getRGB(5,5));
	}

	//regles i camins d'error
	@Test
	public void unMissatgeQueNoEsDelRatoliNoArribaANotificar()
	{clic=null;
	 // The prefix is x, not the m of the click message "m:x,y".
	 f.notificar("x:1,2");
	 assertNull(clic);
	}

	@Test(timeout=5000)
	public void unEnterAbansDAgafarNoAcabaLEspera() throws Exception
	{camp.setText("vell");
	 // This Enter comes before agafar runs; the 500 ms wait checks it is not taken as the answer.
	 camp.postActionEvent();
	 FutureTask<String> linia=agafar("Edat?");
	 Thread.sleep(500);
	 assertFalse(linia.isDone());
	 teclejar("Edat?", "20");
	 assertEquals("20", linia.get());
	}

	@Test
	public void unDibuixQueNoExisteixNoPintaRes()
	{f.posarDibuix(0,0,"no/existeix.png",40,30);
	 // A missing file must leave the canvas unchanged and throw nothing.
	 assertEquals(FONS, dibuix().getRGB(0,0));
	}

	@Test
	public void emplenarSAturaALesVoresDeLaImatge()
	{f.setColorDibuix(Color.BLUE);
	 // On an empty canvas the fill spreads to the image edges, so the opposite corner turns blue
	 // too.
	 f.emplenarColor(0,0);
	 BufferedImage d=dibuix();
	 assertEquals(BLAU, d.getRGB(0,0));
	 assertEquals(BLAU, d.getRGB(AMPLE-1,ALT-1));
	}
}
