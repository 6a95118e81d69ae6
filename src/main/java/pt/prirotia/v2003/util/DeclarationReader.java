package pt.prirotia.v2003.util;

import java.io.IOException;
import java.io.Reader;

/**
 * non-trivial Reader methods to read Declarations
 */
class DeclarationReader extends TReader {
    /**
     * Expected stream: text up to "TE=" with its parameters, the initial data, one '&', then the
     * forms data. The parameters are applied last, so the RW flag acts on loaded data.
     */
    public void read(Reader in, TComponent comp) throws IOException {
        Declaration decl = (Declaration)comp;
        // 1. read tabela de enquadramento index
        String params = Util.searchForString(in, Declaration.INITIAL_DATA_NAME + "=");
        // A null result means "TE=" was not found before the stream ended.
        if (params == null) {
            throw new AppletError("Dados não têm informação sobre a tabela de enquadramento");
        }
        // 2. read tabela de enquadramento data
        decl.readInitialData(in);
        // Exactly one '&' must follow the initial data.
        if (in.read() != '&') {
            throw new AppletError("Erro de leitura: falta marca de fim para T.E.");
        }
        // 3. read forms data
        decl.readFormsData(in);
        // 4. set parameters
        decl.setParams(params);
    }
}
