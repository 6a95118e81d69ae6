package pt.prirotia.v2003.util;

/** this container is used whenever there's a
 * field whose data must be translated to another field.
 */
public class DataTranslator extends TContainer {

    // this constructor translates data from the "from" component in the
    // "to" component
    public DataTranslator(String id, final AtomicData from, final AtomicData to) {
        super(id);
        setUserId(from.getUserId());
        // Only from is serial, so only it is read and written; to receives values through the
        // listener.
        addSerial(from);
        from.assign(to);
        // Every change to from is copied into to.
        Daemon daemon = new Daemon() {
            public void wakeup() {
                to.assign(from);
            }
        };
        from.addListener(daemon);
    }
}
