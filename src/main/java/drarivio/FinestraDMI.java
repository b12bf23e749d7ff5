/*
 * Combines a text console and a drawing canvas in one window: an input field, a read-only
 * scrolling output area and a FinestraDMIGrafica panel above them. A factory method starts a
 * thread that builds and shows the frame, then blocks until the output area exists. Output methods
 * append to that area. agafar blocks its caller by polling a flag that the Enter key sets in the
 * input field. Drawing methods forward to the panel, mouse clicks come back as "m:x,y" strings for
 * the registered FinestraDMIInterf, and closing the window ends the process.
 */
package drarivio;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class FinestraDMI extends JFrame implements Runnable, ActionListener
{
	/**
	 * Static and shared by all instances, so each construction replaces the callback that receives
	 * clicks.
	 */
	private static FinestraDMIInterf progr;
	/**
	 * Volatile because crear polls it from the caller's thread until the GUI-building thread
	 * assigns it in construirGUI.
	 */
	private static volatile JTextArea text;
	private static JTextField capt;
	private static FinestraDMIGrafica grafic;
	/**
	 * Set by actionPerformed when Enter is pressed and polled by agafar; volatile so the polling
	 * thread sees the change.
	 */
	private volatile boolean agafat;
	
	/**
	 * Drawing area size in pixels, replaced by the three-argument constructor.
	 */
	private int ample=800, alt=800;

	private FinestraDMI(FinestraDMIInterf p)
	{ super("Finestra de comandes de Programació I");
	  progr=p;
	  // The frame is built and shown on a separate thread (run), so the constructor returns before
	  // the widgets exist; crear then waits for them.
	  Thread meufil=new Thread(this, "Thread 1");
	  meufil.start();
	  // Closing is left to parar, which hides and disposes the frame and then exits the JVM.
	  setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
      addWindowListener(new WindowAdapter() 
      	{
             public void windowClosing(WindowEvent e)
             	{parar();}  
         });
	}
	
	private FinestraDMI(FinestraDMIInterf p, int am, int al)
	{ super("Finestra de comandes de Programació I");
	  ample=am;
	  alt=al;
	  progr=p;
	  Thread meufil=new Thread(this, "Thread 1");
	  meufil.start();
	  setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
      addWindowListener(new WindowAdapter() 
      	{
             public void windowClosing(WindowEvent e)
             	{parar();}  
         });
	}	
	
	/**
	 * Returns only once text is non-null, so output written right after creation is not lost to
	 * the null check in escriure.
	 */
	public static FinestraDMI crear(FinestraDMIInterf p)
	{FinestraDMI fd=new FinestraDMI(p);
	 //esperem fins que text estigui creat
	 while(text==null)
	 	try
	 	{Thread.sleep(10);}
	 	catch(Exception e)
	 	{e.printStackTrace();}
	 return fd;
	}
	
	public static FinestraDMI crear(FinestraDMIInterf p, int am, int al)
	{FinestraDMI fd=new FinestraDMI(p,am,al);
	 while(text==null)
	 	try
	 	{Thread.sleep(10);}
	 	catch(Exception e)
	 	{e.printStackTrace();}
	 return fd;
	}
	
	public void run()
	{construirGUI();
	 pack();
	 setVisible(true);
	}
	
	private void parar()
	{	setVisible(false);
		dispose();
		System.exit(0);
	}
	
	private void construirGUI()
	{ //creem el panell principal
	  JPanel panell=new JPanel();
	  panell.setLayout(new BorderLayout());
	  add(panell);
	  //organitzem la finestra en dos parts: una per a les comandes d'entrada i sortida i l'altra per al dibuix gràfic
	  grafic=new FinestraDMIGrafica(this, ample, alt);
	  panell.add(grafic, BorderLayout.CENTER);
	  //creem la part de la comandes
	  JPanel pte=new JPanel();
	  pte.setLayout(new BoxLayout(pte,BoxLayout.Y_AXIS));
	  JPanel aux=new JPanel();
	  aux.setLayout(new FlowLayout());
	  aux.add(new JLabel("Entrada: "));
	  capt=new JTextField();
	  capt.setColumns(60);
	  capt.addActionListener(this);
	  aux.add(capt);
	  pte.add(aux);
	  text=new JTextArea(10,50);
	  text.setEditable(false);
	  JScrollPane scroll=new JScrollPane(text);
	  pte.add(scroll);
	  panell.add(pte, BorderLayout.SOUTH);
	}

	/**
	 * Fires when Enter is pressed in capt; it only raises the flag, and agafar reads the text.
	 */
	public void actionPerformed(ActionEvent e)
	{if(e.getSource()==capt)
	 {agafat=true;}
	}

//per fer esperes de n milisegons	
	public void espera(int n)
	{
		try
		{Thread.sleep(n);}
		catch(Exception e)
		{e.printStackTrace();}
  	}
	
//per fer un so "beep"	
	public void beep()
	{Toolkit t=Toolkit.getDefaultToolkit();
	 t.beep();
	}

	/**
	 * Only messages prefixed "m:" are handled, others are ignored; e.g. "m:120,45" becomes
	 * "120,45", is split into "120" and "45", and both strings go to the callback.
	 */
	protected void notificar(String s)
	{if(s.startsWith("m:"))
		{s=s.substring(2);
		 String[] aux=s.split(",");
		 progr.notificar(new RatoliDMI(aux[0],aux[1]));
	   }
	}
	
//per escriure	
	public void escriure(String s)
	{if(text!=null)
		{text.append(s);
		 // Moving the caret to the end makes the scroll pane follow the newest output.
		 text.setCaretPosition(text.getDocument().getLength());
	 	}
	}

	public void escriureln(String s)
	{escriure(s+"\n");}

	public void escriure(long i)
	{escriure(Long.toString(i));}

	public void escriureln(long i)
	{escriure(i+"\n");}
	
	public void escriure(double d)
	{escriure(Double.toString(d));}

	public void escriureln(double d)
	{escriure(d+"\n");}


	
//per "capturar" una línia de text escrita pel teclat
	public String agafar(String s)
	{String aux=null;
	 // Clears the field and the flag after printing the prompt, then sleeps in 100 ms steps until
	 // Enter is pressed, and returns the field's text. It must not run on the event dispatch
	 // thread, since actionPerformed could then never set the flag.
	 escriureln(s);
	 capt.setText("");
	 agafat=false;
	 while(!agafat)
		 try
		 	{Thread.sleep(100);}
		 	catch(Exception e)
		 	{e.printStackTrace();}
         aux=capt.getText();
         capt.setText("");
         return aux;
    }
		
	
//mètodes per al funcionament gràfic	
	public void setColorFons(Color c)
	{grafic.colorFons(c);}
	
	/**
	 * These forwards need grafic; construirGUI assigns it before text, so once crear has returned
	 * the panel exists.
	 */
	public void setColorDibuix(Color c)
	{grafic.colorDibuix(c);}
	
	public void esborrar()
	{grafic.esborrar();}
	
	public void pintarPunt(int x, int y)
	{grafic.pintarPunt(x,y);}
	
	public void pintarLinia(int x, int y, int x2, int y2)
	{grafic.pintarLinia(x,y,x2,y2);}

	public void pintarLinia(int x, int y, int x2, int y2, int p)
	{grafic.pintarLinia(x,y,x2,y2,p);}
	
	public void emplenarColor(int x, int y)
	{grafic.emplenarColor(x,y);}
	
 	public void posarDibuix(int x, int y, String s, int tx, int ty)
 	{grafic.posarDibuix(x,y,s,tx,ty);}

	public void posarText(int x, int y, String s, float tam, int r, int g, int b)
	{grafic.posarText(x,y,s,tam,r,g,b);}

}
