/*
 * Demonstrates the FinestraDMI window: it opens a 600x400 window with itself as the click listener
 * and asks for a name through agafar. It then writes text and numbers to the console and draws
 * points, lines, a filled square, coloured text and a scaled image. It waits for Enter before
 * clearing the drawing. After executar returns, clicks on the drawing reach notificar, which
 * reports the point, marks it and beeps.
 */
import java.awt.Color;

import drarivio.FinestraDMI;
import drarivio.FinestraDMIInterf;
import drarivio.RatoliDMI;

/**
 * Exemple d'ús de drarivio. Després de "mvn compile":
 * java -cp target/classes exemple/Exemple.java
 */
public class Exemple implements FinestraDMIInterf
{private FinestraDMI f;

	public static void main(String[] args)
	{new Exemple().executar();}

	private void executar()
	{f=FinestraDMI.crear(this, 600, 400);
	 String nom=f.agafar("Com et dius?");
	 f.escriureln("Hola, "+nom+"!");
	 f.escriure("Un long: ");
	 f.escriureln(1234567890123L);
	 f.escriure("Un double: ");
	 f.escriureln(3.1416);
	 f.setColorFons(Color.WHITE);
	 f.setColorDibuix(Color.BLUE);
	 f.pintarPunt(20,20);
	 f.pintarLinia(20,40,200,40);
	 f.espera(500);
	 f.setColorDibuix(Color.RED);
	 f.pintarLinia(20,60,200,60,5);
	 f.espera(500);
	 //un quadrat del mateix color amb què l'emplenem
	 f.pintarLinia(250,20,350,20);
	 f.pintarLinia(350,20,350,120);
	 f.pintarLinia(350,120,250,120);
	 f.pintarLinia(250,120,250,20);
	 f.emplenarColor(300,70);
	 f.espera(500);
	 f.posarText(20,120,"Hola, "+nom+"!",2f,0,128,0);
	 // The image path is asked inside the call, so agafar blocks until a path is typed before the
	 // image is drawn at 150x150.
	 f.posarDibuix(400,150,f.agafar("Camí d'una imatge (PNG, JPG o GIF):"),150,150);
	 f.agafar("Prem Enter per esborrar el dibuix.");
	 f.esborrar();
	 f.escriureln("Fes clic al dibuix; tanca la finestra per acabar.");
	}

	public void notificar(RatoliDMI r)
	{f.escriureln("Clic a "+r.getX()+","+r.getY());
	 f.pintarPunt(r.getX(),r.getY());
	 f.beep();
	}
}
