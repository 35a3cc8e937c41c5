/**
 * Declares a single method, select, that takes one int and returns nothing.
 */
interface SelectionListener {

    public abstract void select(int i);
}
