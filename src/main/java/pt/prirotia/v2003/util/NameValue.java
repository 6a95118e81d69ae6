/*
 * A multimap from names to Vectors of values, filled by parsing strings such as 'a=1&b=2&a=3' into
 * a -> [1, 3] and b -> [2]. toMessage writes it back with the same separators. Values keep their
 * insertion order per name; the order of names follows the Hashtable's keys.
 */
package pt.prirotia.v2003.util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
This class holds a collection of (name,value) pairs.
*/
public class NameValue {

   private Hashtable      _nameValue;
   private String _dataSeparator  = "&";
   private String     _fieldSeparator = "=";

   public NameValue() {
      _nameValue = new Hashtable();
   }

   public NameValue (String inputString,
                     String data,
                     String field) {
      // Separators are set before parsing so that the custom ones apply to inputString.
      _dataSeparator = data;
      _fieldSeparator = field;
      parseString (inputString);
   }

   public NameValue (String inputString) {
      parseString (inputString);
   }

   public void parseString (String nameValuePairs) {
      _nameValue = new Hashtable();
      // StringTokenizer treats each character of the data separator as a delimiter and skips empty
      // tokens, so 'a=1&&b=2' still gives two pairs.
      StringTokenizer tokenizer = new StringTokenizer (nameValuePairs, _dataSeparator);
      String stmp;
      int j=0;
      String name = "";
      String value = "";

      while (tokenizer.hasMoreTokens() == true) {
         stmp = tokenizer.nextToken();
         // Only the first field separator splits, so 'a=b=c' gives name 'a' and value 'b=c';
         // tokens without one are dropped.
         j = stmp.indexOf (_fieldSeparator);
         if (j != -1) {
            name = stmp.substring (0,j);
            value = stmp.substring (j + 1);
            // Pairs such as 'a=' or '=1' are ignored.
            if (!name.equals ("") && !value.equals ("")) {
               addNameValue (name,value);
            }
         }
      }
   }

   public void setDataSeparator (String data) {
      _dataSeparator = data;
   }

   public void setFieldSeparator (String field) {
      _fieldSeparator = field;
   }
   public void addNameValue (Object name, Object value) {
      // A repeated name appends to its existing Vector rather than replacing it.
      if (_nameValue.containsKey(name)) {
         Vector v = (Vector)_nameValue.get(name);
         v.addElement(value);
         _nameValue.put(name,v);
      } else {
         Vector v = new Vector();
         v.addElement(value);
         _nameValue.put(name,v);
      }
   }

   public Object getValue (Object name) {
      Vector v = (Vector)_nameValue.get(name);
      if (v != null)
         return v.firstElement();
      else
         return null;
   }

   public Object getValue (Object name,int index) {
      Vector v = (Vector)_nameValue.get(name);
      // An index past the stored count throws from Vector.elementAt.
      if (v != null)
         return v.elementAt(index);
      else
         return null;
   }

   public int getValueCount (Object name) {
      Vector v = (Vector)_nameValue.get(name);
      if (v != null)
         return v.size();
      else
         return 0;
   }

   public Object[] getValues (Object name) {
      Vector v = (Vector)_nameValue.get(name);
      if (v != null) {
         Object[] values = new Object[v.size()];
         // Returns a fresh array, so changing it leaves the stored values alone.
         v.copyInto(values);
         return values;
      } else
         return null;
   }

   public String getValuesAsString (Object name) {
      Object[] values = getValues(name);
      if (values == null)
         return null;
      StringBuffer sbuffer = new StringBuffer();
      for(int i = 0; i < values.length; i++) {
         if (i != 0)
            sbuffer.append("+");
         // Values are cast to String and joined with '+', so a name holding a non-String value
         // throws here.
         sbuffer.append((String)values[i]);
      }
      return sbuffer.toString();
   }

   public String toString() {
      return _nameValue.toString ();
   }

   public boolean isEmpty() {
      return _nameValue.isEmpty();
   }
   public void pack () {
      String[] v = elements();
      for (int i = 0; i < v.length; i++) {
         ((Vector)_nameValue.get(v[i])).trimToSize();
      }
   }

   public String[] elements () {
      String[] elemsArray = new String[_nameValue.size()];
      Enumeration elemsEnum;
      int i = 0;
      for (elemsEnum = _nameValue.keys(); elemsEnum.hasMoreElements(); i++) {
         // Keys are cast to String, and pack relies on this list to trim each Vector.
         elemsArray[i]=(String)elemsEnum.nextElement();
      }
      return elemsArray;
   }

   public String toMessage() {
      StringBuffer sbuffer = new StringBuffer();
      Object[] values;
      String name = "";
      Enumeration elemsEnum;

      for (elemsEnum = _nameValue.keys(); elemsEnum.hasMoreElements();) {
         name = (String)elemsEnum.nextElement();
         values = getValues(name);
         // Each value writes name, field separator, value and data separator, so the result ends
         // with a separator, such as 'a=1&a=3&'.
         for(int i = 0; i < values.length; i++){
            sbuffer.append(name);
            sbuffer.append(_fieldSeparator);
            sbuffer.append(values[i]);
            sbuffer.append(_dataSeparator);
         }
      }
      return sbuffer.toString();
   }

   public void remove(Object name){
      _nameValue.remove(name);
   }
}
