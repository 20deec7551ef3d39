package pk.velsaren.prank;

/**
 * Contains two important fields:
 * <br><code>id</code>
 * <br>name
 * 
 *
 */
public class Contact {
	/**
	 * Contacts._ID, later passed back to the caller as the "id" extra.
	 */
	public int id;
	/** should match display_name field */
	public String name;
	@Override
	public String toString(){
		return name;
	}
}
