package pt.prirotia.v2003.util;

/** ConstantData: the data is held by a fixed dataHolder component;
 * incoming values are only checked against it.
 */
public class ConstantData extends AtomicData {
    protected TComponent dataHolder;

    /**
     * A TText sized to the string length holds the constant, so the field width always equals
     * cstr.length().
     */
    public ConstantData(String id, String cstr) {
        super(id, cstr.length());
        TText text = new TText(id, cstr.length()); // holds our data
        text.setText(cstr);
        setDataHolder(id, text);
    }

    public ConstantData (String id, TComponent value) {
        // The holder's id goes to super; the given id becomes only the user id.
        super(value.getId(), value.getSize());
        setDataHolder(id, value);
    }

    public ConstantData (TComponent value) {
        this(value.getUserId(), value);
    }

    protected void setDataHolder(String id, TComponent holder) {
        dataHolder = holder;
        setUserId(id);
    }

    /** the data for this component is stored in the dataHolder
     * and it is *not* read from the enquadramento file
     */
    public String getData() {
        return dataHolder.getData();
    }

    /** imports does nothing for this type of fields, but checks that
     * the values are the same
     */
    public void importData(String data) throws ImportException {
        // Imported text must match the holder exactly, padding included. A mismatch throws
        // ImportException and nothing is stored.
        String oldData = dataHolder.getData();
        if (!data.equals(oldData)) {
            throw new ImportException("Valores diferentes para o campo " +
                                      getUserId() + ": '" + data +
                                      "' mas devia ser '" + oldData + "'");
        }
    }
    /**
     * Same exact check as importData, but it throws AppletError; the held value never changes.
     */
    public void setData(String data) {
        String oldData = dataHolder.getData();
        if (!data.equals(oldData)) {
            throw new AppletError("Valores diferentes para o campo " +
                                      getUserId() + ": '" + data +
                                      "' mas devia ser '" + oldData + "'");
        }
    }
}
