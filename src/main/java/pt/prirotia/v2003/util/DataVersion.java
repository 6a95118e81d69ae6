/*
 * A text field that holds the data-file version. It accepts only the current version or a listed
 * older one, and always writes out the current version.
 */
package pt.prirotia.v2003.util;

// DataVersion
//
// Classe de assistência a verificação de versões de ficheiros de dados:
//

public class DataVersion extends TText {
    private final static String ID = "Version";

    private String currentVersion;
    private String[] otherVersions = null;

    public DataVersion(String version) {
        this(ID, version);
    }

    public DataVersion(String id, String version) {
        super(id, version.length());
        currentVersion = version;
        setText(version);
    }

    public void setOtherVersions(String[] versions) {
        otherVersions = versions;
    }

    /**
     * An input that matches neither the current version nor any entry in otherVersions raises
     * AppletError and leaves the stored text unchanged.
     */
    public void setData(String input) {
        if (input.equals(currentVersion) ||
            (otherVersions != null && Util.memberP(input, otherVersions))) {
            super.setData(input);
        } else {
            throw new AppletError("Versão dos dados desactualizada");
        }
    }

    public String getData() {
        // The current version is returned no matter what was read, so data loaded from an accepted
        // older version is saved back under the current one.
        return currentVersion;
    }

    public boolean currentVersionP() {
        // Compares the text last accepted by setData with the current version, so it is false
        // after reading an accepted older version.
        return currentVersion.equals(getText());
    }
}
