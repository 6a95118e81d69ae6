package pt.prirotia.v2003.util;

/**
 * PreenchAppletRec - interface para o applet de preenchimento de reclamações
 */
public interface PreenchAppletRec extends PreenchApplet{

    /**
    * Indica a existência de erros de preenchimento de campos
    */
    public boolean existsErrRec();

    /**
    * Valida Reclamação
    */
    public String validarDeclRec();

}
