/*
 * Ids a line by its position in its parent and records it as one field.
 */
package pt.prirotia.v2003.util;

public class DynContainerLine extends TContainer {

  public DynContainerLine(String name) {

    super (name);
  }

  public String getId() {

    String id = super.getId();

    TContainer container = getParent();

    if (container != null) {

      int idx = container.getCompIndex(this);

      // Index 2 under base id row yields row3; with no parent the id stays bare.
      id += (idx + 1); // para ter 1, 2, 3, ... em vez de 0, 1, ...
    }

    return id;
  }

  public void addToRecord (RecordStream record) {

    record.addField(this);
  }
}
