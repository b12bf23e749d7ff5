package drarivio;

/**
 * A mouse click on the drawing area, at (x,y) in pixels, built from the two numbers of the
 * message "m:x,y".
 */
public class RatoliDMI
{private int x,y;
	/**
	 * Throws NumberFormatException if either part is not a decimal integer.
	 */
	public RatoliDMI(String sx, String sy)
	{x=Integer.parseInt(sx);
	 y=Integer.parseInt(sy);
	}

	public int getX()
	{return x;}

	public int getY()
	{return y;}
}
