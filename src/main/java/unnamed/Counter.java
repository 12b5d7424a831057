package unnamed;

public final class Counter
{
    int abstract__2;
    /**
     * The value argument is ignored; a new counter always starts at 0.
     */
    public final static Counter create(int value)//{{{
        {return new Counter(0);}
    Counter    (int value) {this.abstract__2 = value;}
//}}}

    public final void abstract__3(int increment)//{{{
        {abstract__2 += increment;}
//}}}
}
