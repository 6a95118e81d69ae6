package pt.prirotia.v2003.util;

import pt.opensoft.field.EUNIFValidator;

public class EUNIF extends Formatted {

    /**
       Declaração que especifica a estrutura do NIF.
    **/

    private static final String MAXEUNIF = "&&&&&&&&&&&&";
    TComponent country;  // componente que contem o prefixo identificador do país

    /**
       Construtor do NIF/Europeu. Tem como argumentos o identificador do componente,
       e um outro componente do tipo TComponent que irá
       identificar o país.
    **/

    public EUNIF(String id, TComponent pais) {
        // The structure comes from the MAXEUNIF pattern.
        super(id, MAXEUNIF);
        country=pais;
        }

    // As duas funções seguintes convertem o nif para maiúsculas, evitando assim
    // a diferença entre maiúsculas e minúsculas.

    public String getData() {
        return super.getData().toUpperCase();
        }

    public String getText(){
      return super.getText().toUpperCase();
      }

    /**
      Efectua validação do NIF. Se o NIF for vazio assume-se que seja válido e
      não é gerado nenhum erro.
      **/
    protected boolean checkValidations (TErrors errors) {
        String nif = getText();
        if(nif.equals("")) return true;   // Não faz verificação se for vazio
        // The validator receives the country component's data followed by the number, so that
        // component must hold the prefix.
        if (EUNIFValidator.validate(country.getData()+getText()))
            return true;
        // The error carries the number in upper case, as getText returns it.
        errors.addError("NIFInvalid", this, nif);
        return false;
    }
}
