package pt.prirotia.v2003.util;

public class Function {

	public Object funcall(Object dude) { return dude; }
	public Object funcall() { return funcall(null); }

}
