/*
 * Abstract base that owns a Vector of items and leaves getItems for subclasses to define.
 */
import java.util.Vector;

public abstract class ItemHolder {
	public Vector items = new Vector();
	
	public abstract Vector getItems();
}
