package pt.prirotia.v2003.util;

/**
 * PreenchApplet - interface para o applet de preenchimento da DGCI
 */
public interface PreenchApplet{

   /**
    * Devolve o estado actual do applet
    */
   public String getData();

   /**
    * Indica a existência de erros de preenchimento de campos
    */
   public boolean existsErr();

   /**
    * Limpa o Formulario
    */
   public void limpa();

   /**
    * Valida Declaracao
    */
   public abstract void validarDecl();


   /**
    * Devolve Html da Declaracao
    */
   public String getHTML();

   /**
    * Restaura o estado actual do formulário
    */
   public void setData(String data);

   /**
    * Devolve Html de Transmissao de Erros
    */
   public String getTEHTML(String url);

   /**
    * Obtem parametros para Transmissao de Erros
    */
   public String setTEPost(String data);

   /**
    * Devolve Html do Deposito de Receita
    */
   public String getDRHTML(String url);

   /**
    * Obtem parametros para Depósito de Receita
    */
   public String setDRPost(String data);

   /**
    * Devolve Html com erros
    */
   public String getHTMLERR();

   /**
    * Obter erros de preenchimento do formulario
    */
   public DGCIError[] getErrors();

   /**
    * Devolver HTML para clonar a Comprovativa de Transmissao de Erros
    */
   public String getTEProofHTML();

   /**
    * Devolver HTML para clonar a Comprovativa de Depósito de Receita
    */
   public String getDRProofHTML();

}
