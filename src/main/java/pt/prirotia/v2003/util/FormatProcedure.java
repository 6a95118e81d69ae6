package pt.prirotia.v2003.util;

/**
 * Callbacks for FormatIterator.iterateFormat; returning false from either stops the walk.
 */
public abstract class FormatProcedure {

    boolean fromSource(int sindex, int findex)
    {return true;}
    
    boolean fromFormat(int findex, char ch)
    {return true;}
    
    
}
