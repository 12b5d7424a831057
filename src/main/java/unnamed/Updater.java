package unnamed;

/**
 * Receives the periodic calls from Ticker, which runs on its own thread.
 */
public interface Updater
{
    // int: neuer Zählerstand
    // klasse: aktuelle Zeit (millisekunden)
    
    /** Aktuellen Zählerstand ermitteln. Beschreibung siehe Updater. **/
    int update(CalendarDay now);

    /** aktuelle Tick setzen. **/
    void setTick(int tick);
}
