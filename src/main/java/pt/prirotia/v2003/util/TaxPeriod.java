package pt.prirotia.v2003.util;

/**
 * Defines a monthly period from which a single set of tax rates applies.
 */
public class TaxPeriod {
  private TDate period = new TDate("Date");
  private int reducedMin, reducedMax;
  private int mediumMin, mediumMax;
  private int normalMin, normalMax;

  /**
   * Calls the expanded <code>TaxPeriod</code> constructor with the same value
   * for both min and max fields belonging to each of the tax levels {normal,
   * medium, reduced}.
   */
  public TaxPeriod(String yearMonth, int reduced, int medium, int normal) {
    // Each level gets the same minimum and maximum.
    this(yearMonth, reduced, reduced, medium, medium, normal, normal);
  }

  public TaxPeriod(String yearMonth, int minReduced, int maxReduced, int minMedium, int maxMedium, int minNormal, int maxNormal) {
    // the period starts on the first day of the month given as yyyyMM
    this.period.setDate(1, Integer.parseInt(yearMonth.substring(4, 6)), Integer.parseInt(yearMonth.substring(0, 4)));

    this.reducedMin = minReduced;
    this.reducedMax = maxReduced;

    this.mediumMin = minMedium;
    this.mediumMax = maxMedium;

    this.normalMin = minNormal;
    this.normalMax = maxNormal;
  }

  public TDate getPeriod() { return this.period; }

  /**
   * The single-rate getters answer the minimum of each level.
   */
  public int getReduced() { return getReducedMin(); };
  public int getMedium() { return getMediumMin(); }
  public int getNormal() { return getNormalMin(); }

  public int getReducedMin() { return this.reducedMin; }
  public int getMediumMin() { return this.mediumMin; }
  public int getNormalMin() { return this.normalMin; }

  public int getReducedMax() { return this.reducedMax; }
  public int getMediumMax() { return this.mediumMax; }
  public int getNormalMax() { return this.normalMax; }

  public String toString() {
    return new StringBuffer()
      .append("period=" + this.getPeriod() + "\n")
      .append("reducedMin=" + this.getReducedMin() + "\n")
      .append("reducedMax=" + this.getReducedMax() + "\n")
      .append("mediumMin=" + this.getMediumMin() + "\n")
      .append("mediumMax=" + this.getMediumMax() + "\n")
      .append("normalMin=" + this.getNormalMin() + "\n")
      .append("normalMax=" + this.getNormalMax()).toString();
  }
}
