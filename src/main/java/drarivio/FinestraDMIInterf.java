/*
 * Callback that receives a RatoliDMI for each mouse click on the drawing area.
 */
package drarivio;

public interface FinestraDMIInterf
{public void notificar(RatoliDMI r);
}
