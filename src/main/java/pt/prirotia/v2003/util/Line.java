/*
 * Builds a one-row, three-cell table holding a description label, an identifier label and the data
 * view. When the identifier is empty, one description label is added with extra cell arguments
 * instead of two labels; data is always added last.
 */
package pt.prirotia.v2003.util;

/**
 * Linha com estrutura do Modelo 3.
 */
public class Line extends Table {
    public Line(String descr, WithView data) {
        this(descr, "", data);
    }

    public Line(String descr, String id, WithView data) {
        super(1, 3, -1, 0);
        if (descr.equals("") && id.equals("")) {
            add(new DescrLabel(""), -1, -1, 1, 2);
        } else if (descr.equals("")) {
            add(new DescrLabel(""));
            add(new IdLabel(id));
        } else if (id.equals("")) {
            add(new DescrLabel(descr), -1, -1, 1, 2);
        } else {
            add(new DescrLabel(descr));
            add(new IdLabel(id));
        }
        add(data);
    }
}
