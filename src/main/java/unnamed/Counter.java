/*
 * Mutable integer holder whose value field grows through add by any signed increment.
 */
package unnamed;

public final class Counter
{
    int value;
    public final static Counter create(int value)//{{{
        {return new Counter(0);}
    Counter    (int value) {this.value = value;}
//}}}

    public final void add(int increment)//{{{
        {value += increment;}
//}}}
}
