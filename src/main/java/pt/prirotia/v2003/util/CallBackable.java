package pt.prirotia.v2003.util;

/* CallBackable should implement the following callback methods
 * so that a corresponding CallBackTextField can implement a key
 * interface. 
 * handleKey: operate on data when a special key is pressed
 * handleRegularKey: operate on data when a non-special key is pressed
 * handleDelete: handle deletion of character(s)
 */
interface CallBackable {
    /**
     * Called only for characters in the field's callBackKeys; other characters go to
     * handleRegularKey.
     */
    public void handleKey( char ch);
    public void handleRegularKey( char ch);
    public void handleDelete();
}
