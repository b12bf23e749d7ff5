/*
 * Keeps every figure in an off-screen image, fons, shown over a solid background colour. Each
 * drawing method paints onto fons through a fresh Graphics and then calls repaint, which is
 * overridden to paint at once via getGraphics instead of queueing a request. paint fills buff with
 * the background colour, draws fons on top and copies buff to the screen. Mouse clicks are sent to
 * the owning FinestraDMI as "m:x,y" text.
 */
package drarivio;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Stack;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

public class FinestraDMIGrafica extends JPanel implements MouseListener
{private FinestraDMI pare;
 /**
  * fons holds the accumulated drawing; buff is a same-sized scratch image for background plus
  * drawing.
  */
 private BufferedImage fons,buff;
 private Color colfons,coldibu;
	public FinestraDMIGrafica(FinestraDMI p, int ample, int alt)
	{pare=p;
	 this.setPreferredSize(new Dimension(ample,alt));
	 fons=new BufferedImage(ample,alt,BufferedImage.TYPE_INT_ARGB);
	 buff=new BufferedImage(fons.getWidth(),fons.getHeight(),BufferedImage.TYPE_INT_ARGB);
	 addMouseListener(this);
	}
	
	public void repaint()
	{Graphics g=this.getGraphics();
	 // getGraphics gives null until the panel is displayable, so drawing before then only changes
	 // fons.
	 if(g!=null)
		{paint(g);
		 g.dispose();}
	}
	
	public void paint(Graphics g)
	{Graphics gr=buff.getGraphics();
	 gr.setColor(colfons);
	 gr.fillRect(0,0,getWidth(),getHeight());
	 gr.drawImage(fons,0,0,this);
	 g.drawImage(buff,0,0,this);
	}
	
	public void mouseClicked(MouseEvent e)
	{String s="m:"+e.getX()+","+e.getY();
	 pare.notificar(s);
	}
	
	public void mousePressed(MouseEvent e)
	{}
	
	public void mouseReleased(MouseEvent e)
	{}
	
	public void mouseEntered(MouseEvent e)
	{}
	
	public void mouseExited(MouseEvent e)
	{}

//mètodes dibuix
	protected void colorFons(Color col)
	{colfons=col;}
	
	protected void esborrar()
	{fons=new BufferedImage(fons.getWidth(),fons.getHeight(),BufferedImage.TYPE_INT_ARGB);
	 repaint();}
	
	protected void colorDibuix(Color col)
	{coldibu=col;}
	
	protected void pintarPunt(int x, int y)
	{Graphics gr=fons.getGraphics();
	 gr.setColor(coldibu);
	 gr.drawLine(x,y,x,y);
	 repaint();
	}
	
	protected void pintarLinia(int x, int y, int x2, int y2)
	{Graphics gr=fons.getGraphics();
	 gr.setColor(coldibu);
	 gr.drawLine(x,y,x2,y2);
	 repaint();
	}

	protected void pintarLinia(int x, int y, int x2, int y2, int p)
	{Graphics gr=fons.getGraphics();
	 // The stroke width p applies only to this fresh Graphics, so other drawing calls keep the
	 // default width.
	 BasicStroke bs = new BasicStroke(p);
	 Graphics2D gr2d=(Graphics2D)gr;
	 gr2d.setStroke(bs);
	 gr2d.setColor(coldibu);
	 gr2d.drawLine(x,y,x2,y2);
	 repaint();
	}
	
	/**
	 * Fills from (x,y) in four directions, using two parallel stacks instead of recursion. Every
	 * connected pixel whose ARGB value differs from the drawing colour is set, so the fill spreads
	 * until it meets that colour or the image edge. The start point must lie inside the image.
	 * Example: on a 3×1 image with (2,0) already red, filling red from (0,0) sets (0,0), pushes
	 * (1,0), sets it, and stops because (2,0) matches.
	 */
	protected void emplenarColor(int x, int y)
	{Graphics gr=fons.getGraphics();
	 Stack<Integer> px=new Stack<Integer>();
	 Stack<Integer> py=new Stack<Integer>();
	 px.push(x);
	 py.push(y);
	 gr.setColor(coldibu);
	 while(!px.empty())
		{x=px.pop();
		 y=py.pop();
		 // A pixel can be pushed more than once before it is painted; this check skips the
		 // repeats.
		 if(fons.getRGB(x,y)!=coldibu.getRGB())
			{gr.drawLine(x,y,x,y);
     		if(x>0 && fons.getRGB(x-1,y)!=coldibu.getRGB())
			   {px.push(x-1);
			    py.push(y);
			   }
     		if(x<fons.getWidth()-1 && fons.getRGB(x+1,y)!=coldibu.getRGB())
			   {px.push(x+1);
			    py.push(y);
			   }
     		if(y>0 && fons.getRGB(x,y-1)!=coldibu.getRGB())
			   {px.push(x);
			    py.push(y-1);
			   }
     		if(y<fons.getHeight()-1 && fons.getRGB(x,y+1)!=coldibu.getRGB())
			   {px.push(x);
			    py.push(y+1);
			   }
		 }
	   }
	 repaint();
	}

 protected void posarDibuix(int x, int y, String s, int tx, int ty)
 {File imageFile=new File(s);
  try
  {BufferedImage img=ImageIO.read(imageFile);
   Graphics gr=fons.getGraphics();
   gr.drawImage(img,x,y,tx,ty,this);
   repaint();
  }
  catch(IOException ex)
  {ex.printStackTrace();}
  repaint();
	} 

public void posarText(int x, int y, String s, float tam, int r, int g, int b)
{try
 {Graphics gr=fons.getGraphics();
  //escalem la mida de la font actual pel factor tam
  Font currentFont=gr.getFont();
  // Example: a 12-point font with tam 1.5 becomes 18 points.
  Font newFont=currentFont.deriveFont(currentFont.getSize()*tam);
  // Components outside 0–255 throw here, and the catch below prints the error and skips the
  // drawing.
  Color col = new Color(r,g,b);
  Color colaux=gr.getColor();
  gr.setColor(col);
  gr.setFont(newFont);
  gr.drawString(s,x,y);
  gr.setColor(colaux);
  repaint();
 }
 catch(Exception ex)
 {ex.printStackTrace();}
 repaint();
}
}
