/*
 * Mutable rectangle of four public edge coordinates with no behaviour.
 */
package app.auto;

public final class Area{

    public int left;
    public int top;
    public int right;
    public int bottom;
    
}
