package pt.prirotia.v2003.util;

/**
 * Calc para efectuar cálculos de produtos internos.
 * <p>
 * Ver a documentação do <code>Calc</code>.
 */
public class InternalProduct extends Calc {
    /**
     * Position of the next factor. It advances once per doOp, so components must arrive in factor
     * order.
     */
    int index;
    int[] factors;

    /**
     * Cria um produtor interno para uma dada matriz de factores.
     * @param factors a matriz de factores.
     */
    public InternalProduct(int[] factors) {
        this.factors = factors;
        index = 0;
    }

    /**
     * Also rewinds index, so the next pass starts again at the first factor.
     */
    public void reset() {
        super.reset();
        index = 0;
    }

    public void doOp(TComponent comp) {
        // Adds factor times value. For example, factors {2, 3} with values 10 and 4 give 2*10 +
        // 3*4 = 32. More components than factors throws ArrayIndexOutOfBoundsException.
        total += factors[index] * ((TNumber) comp).getValue();
        index++;
    }

    public String getErrorId() {
        return "ProductDependency";
    }
}
