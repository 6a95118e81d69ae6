/*
 * Collects validation errors for a reference component and renders them as a titled table. Errors
 * arrive through the addError overloads, which wrap a message key and its arguments in a TError
 * and count them, stopping after MAX_ERRORS plus one truncation entry. The static check methods
 * test a component, a TVector of components, or numeric and date values against a rule. When a
 * rule is broken they add an error to the given TErrors and return false; otherwise they return
 * true. When the caller passes a null errorkey, most of them pick a default key through either.
 * Message properties are looked up lazily from refComponent, with a shared set of global error
 * properties that is loaded once and passed in.
 */
package pt.prirotia.v2003.util;

import java.math.BigDecimal;
import java.util.Enumeration;

/**
   Colecção de erros de validação associados a um componente de referência.
   Disponibiliza métodos estáticos de verificação que acrescentam erros a uma
   instância de <code>TErrors</code>, e cria o layout para a sua apresentação.
   <p>
   Os erros são adicionados através dos métodos <code>addError(...)</code>.
 */
public class TErrors extends TContainer {

    /**
     * Default message key for the title line that createLayout builds; it is copied into titleCode
     * and can be replaced with setTitleCode.
     */
    private final static String TITLE_CODE= "Titulo";    
    /**
       Sufixo das propriedades de erros do componente de referência.
    */
    private final static String ERRORS_SUFFIX= "Errors";
    /**
       Chave das propriedades localizadas que definem os erros
       genéricos da aplicação.
    */
    private final static String GLOBAL_ERRORS= "GlobalErrors";
    // Número máximo de erros acrescentados antes da truncagem.
    private final static int MAX_ERRORS= 200;

    /**
       Propriedades de tratamento de erros por defeito.
    */
    private static TProperties globalErrors= null;

    /**
     * Computes the properties on the first call and caches them in props, so later calls skip the
     * lookup. It reads refComponent and triggers getGlobalErrors, so the instance must have been
     * built with a reference component.
     */
    protected TProperties getProperties() {
        if (props == null) {
            props= refComponent.getProperties(ERRORS_SUFFIX, getGlobalErrors());
        }
        return props;
    }

    /**
       Conjunto de mensagens associadas ao erros em questão.
    */
    private TProperties errorMsgs= null;
    /**
     * Single argument substituted into the title message in createLayout; it may stay null.
     */
    private Object headerObject= null;
    // Componente de referência, a partir do qual se obtêm as propriedades de erros.
    private TComponent refComponent= null;

    /**
     * Key resolved with getString each time createLayout runs, so setTitleCode only affects
     * layouts built after it is called.
     */
    private String titleCode= TITLE_CODE;

    // Usado apenas para obter as propriedades globais de erros.
    private TErrors() {
        // Fixed id and no reference component; getGlobalErrors uses this instance only as the
        // owner passed to TProperties.getProperties.
        super("Dummy");
    }

    public TErrors(TComponent refComponent) {
        // Delegates with a null header object, so the title message gets null as its argument
        // unless setHeaderObject is called later.
        this(refComponent, null);
    }

    public TErrors(TComponent refComponent, Object headerObject) {
        // Takes this container's id from refComponent.getPropertiesId(), so refComponent cannot be
        // null here.
        this(refComponent.getPropertiesId(), refComponent, headerObject);
    }

    public TErrors(String id, TComponent refComponent, Object headerObject) {
        super(id);
        // Keeps the component so that getProperties can fetch its error properties later.
        this.refComponent= refComponent;
        this.headerObject= headerObject;
    }

    public void setTitleCode(String tc) {
        // Must be called before createLayout to change the title, because the key is only read
        // while the layout is built.
        titleCode = tc;
    }

    public void setHeaderObject(Object obj) {
        // Replaces the argument of the title message; like titleCode, it is read only when
        // createLayout runs.
        headerObject= obj;
    }

    /**
     * Synchronized so that concurrent first calls load the global properties only once. Each later
     * call returns the same cached instance for every TErrors.
     */
    private static synchronized TProperties getGlobalErrors(){
        if (globalErrors == null) {
            globalErrors= TProperties.getProperties(new TErrors(), GLOBAL_ERRORS, null);
        }
        return globalErrors;
    }

    
    /**
       Contador de erros.
    */
    private int numErrors = 0;
    /**
       Acrescenta o componente e incrementa o contador de erros.
    */
    public void onlyAdd(TComponent error) {
        // Every component added through this method counts, including the single truncation error
        // added by addError.
        super.onlyAdd(error);
        numErrors++;
    }
    /**
       Se existirem erros retorna verdadeiro, se não retorna falso.
    */
    public boolean hasErrors() {
        // Becomes true after the first successful onlyAdd and never reverts, since numErrors only
        // increases.
        return numErrors > 0;
    }

    /**
       Acrescenta o erro se ainda houver espaço (menos que MAX_ERRORS erros) e
       retorna verdadeiro; caso contrário retorna falso, acrescentando uma única
       vez um erro de truncagem.
    */
    public boolean addError(TComponent error) {
        // With MAX_ERRORS at 200, calls made while numErrors is 0 to 199 add the error and return
        // true. The call made at 200 adds a TruncateError instead, bringing the count to 201, and
        // returns false. Every later call sees more than 200 and returns false without adding
        // anything, so at most 201 components are stored.
        if (numErrors < MAX_ERRORS) {
            onlyAdd(error);
            return true;
        } else if (numErrors == MAX_ERRORS) {
            // The truncation entry carries an empty argument array; the error that triggered it is
            // dropped.
            onlyAdd(new TError("TruncateError", new Object[0]));
            return false;
        } else {
            return false;
        }
    }

    public boolean addError(String msgKey) {
        // Packs the extras into an argument array for TError; this one passes an empty array.
        return addError(msgKey, new Object[0]);
    }

    public boolean addError(String msgKey, Object extra) {
        // A null extra is kept as a null element of the argument array.
        return addError(msgKey, new Object[] {extra});
    }

    public boolean addError(String msgKey, Object e1, Object e2) {
        // Check methods call this form with (vars, context); when context is null, it becomes the
        // second argument as null.
        return addError(msgKey, new Object[] {e1, e2});
    }

    public boolean addError(String msgKey, Object e1, Object e2, Object e3) {
        return addError(msgKey, new Object[] {e1, e2, e3});
    }

    public boolean addError(String msgKey, Object e1, Object e2, Object e3, Object e4) {
        return addError(msgKey, new Object[] {e1, e2, e3, e4});
    }

    public boolean addError(String msgKey, Object e1, Object e2, Object e3, Object e4, Object e5) {
        return addError(msgKey, new Object[] {e1, e2, e3, e4, e5});
    }
    
    /**
     * Every keyed overload ends here, so all of them are subject to the MAX_ERRORS cap and
     * truncation in addError(TComponent).
     */
    public boolean addError(String msgKey, Object[] extras) {
        return addError(new TError(msgKey, extras));
    }


    /**
       Devolve <code>s</code>, ou <code>dflt</code> se <code>s</code> for nulo.
    */
    public static String either(String s, String dflt) {
        // Check methods use this to pick a default key when the caller passes null for errorkey.
        return (s == null)? dflt : s;
    }

    /**
       Cria o layout com todos os erros acrescentados.
    */
    public Layout createContentsLayout() {
        // One row per stored UI component and a single column, so the table's size matches the
        // number of errors at the moment it is built.
        Table mainPane= new Table(getUIComponentsCount(), 1, -1, 0);
        
        // Adds the components in the order getUIComponents enumerates them.
        for (Enumeration e= getUIComponents() ; e.hasMoreElements();) {
            TComponent el= (TComponent) e.nextElement();
            mainPane.add(el);
        }
        return mainPane;
    }

    /**
     * Final so that every subclass keeps the title-plus-contents frame; subclasses can still
     * override createContentsLayout to change the body.
     */
    public final Layout createLayout() {
        Table outerPane= new Table(2, 2, -1, 1);
        // The title is itself a TError with a null key, the localized string for titleCode, and
        // headerObject as its only argument.
        outerPane.add(new TError(null, getString(titleCode), new Object[] {headerObject}), 0, 0, 1, 2);
        // The contents table is built afresh on every call, so errors added after an earlier
        // layout are included.
        outerPane.add(createContentsLayout(), 1, 1);
        return outerPane;
    }

    public static boolean checkNonEmpty(TErrors errors, String errorkey, TComponent var) {
        // Wraps var in a one-element vector, so "at least one non-empty" means var itself is
        // non-empty. The key is resolved to "UniqueNonEmpty" first, so the inner "NonEmpty"
        // default never applies here.
        return checkOneNonEmpty(errors, either(errorkey, "UniqueNonEmpty"), new TVector(var));
    }

    public static boolean checkAllNonEmpty(TErrors errors, String errorkey, TVector vars) {
        // Delegates with a null context; the four-argument checkNonEmpty reports only the empty
        // members, not the whole vector.
        return checkNonEmpty(errors, either(errorkey, "AllNonEmpty"), vars, null);
    }

    public static boolean checkOneNonEmpty(TErrors errors, String errorkey, TComponent var, TVector othervars) {
        // An empty var makes the rule vacuous. Only a filled var requires at least one of
        // othervars to be filled, and var is then passed as the error context.
        if (var.isEmpty()) {
            return true;
        }
        return checkOneNonEmpty(errors, either(errorkey, "NonEmptyNonEmpty"), othervars, var);
    }

    /**
       Verifica que pelo menos um elemento do vector não está vazio.
    */
    public static boolean checkOneNonEmpty(TErrors errors, String errorkey, TVector vars) {
        // Resolves the default key here because the four-argument version uses errorkey as given.
        return checkOneNonEmpty(errors, either(errorkey, "NonEmpty"), vars, null);
    }

    /**
       Verifica que pelo menos um elemento do vector não está vazio.
    */
    public static boolean checkOneNonEmpty(TErrors errors, String errorkey, TVector vars, Object context) {
        // On failure the whole vars vector is reported, not just some of its members, followed by
        // the context, which may be null.
        if (! Util.anyNonEmptyP(vars)) {
            errors.addError(errorkey, vars, context);
            return false;
        } else {
            return true;
        }
    }        

    public static boolean checkAllNonZero(TErrors errors, String errorkey, TComponent var, TVector vars) {
        // var must be a TNumber, or the cast throws. A zero value makes the rule vacuous;
        // otherwise none of vars may be zero, and var is passed as the context.
        if (((TNumber) var).getValue() == 0) {
            return true;
        }
        return checkAllNonZero(errors, either(errorkey, "NonZeroAllNonZero"), vars, var);
    }

    public static boolean checkAllNonZero(TErrors errors, String errorkey, TVector vars, Object context) {
        // On failure the whole vector is reported, not only the members that are zero. errorkey is
        // used without a default.
        if (! Util.anyZeroP(vars)) {
            return true;
        } else {
            errors.addError(errorkey, vars, context);
            return false;
        }
    }


    /**
       Se o formulário estiver vazio retorna falso, caso não retorna verdadeiro.
    */
    public static boolean checkNonEmptyContainer(TErrors errors, String errorkey, TComponent form) {
        // Passes form itself as the single error argument.
        if (! form.isEmpty()) {
            return true;
        } else {
            errors.addError(either(errorkey, "NonEmptyForm"), form);
            return false;
        }
    }

    public static boolean checkNonTextuallyEmptyContainer(TErrors errors, String errorkey, TComponent form) {
        // Uses isTextuallyEmpty rather than isEmpty, so the two container checks can disagree on
        // the same form.
        if (! form.isTextuallyEmpty()) {
            return true;
        } else {
            errors.addError(either(errorkey, "NonTextuallyEmptyForm"), form);
            return false;
        }
    }

    public static boolean checkOneNonZero(TErrors errors, String errorkey, TVector vars) {
        // Resolves the default before delegating, and the four-argument version applies the same
        // default again, so a null key always ends up as "OneNonZero".
        return checkOneNonZero(errors, either(errorkey, "OneNonZero"), vars, null);
    }

    public static boolean checkOneNonZero(TErrors errors, String errorkey, TVector vars, Object context) {
        // An empty vector has no non-zero member under this test as written, and so is reported
        // with the whole vector and the context.
        if (Util.anyNonZeroP(vars)) {
            return true;
        } else {
            errors.addError(either(errorkey, "OneNonZero"), vars, context);
            return false;
        }
    }

    /**
     * Compares every pair (i, j) with i < j and skips components without valid data. Each equal
     * pair adds its own error, and checking continues after a failure. For example, three equal
     * valid values produce three errors: 0-1, 0-2 and 1-2.
     */
    public static boolean checkDistinctValues(TErrors errors,
                                              String errorkey,
                                              TVector vars) {
        boolean noErrors= true;
        for (int n= vars.size(), i= 0 ; i < n ; i++) {
            TComponent var1= (TComponent) vars.elementAt(i);
            if (var1.hasValidData()) {
                for (int j= i+1 ; j < n ; j++) {
                    TComponent var2= (TComponent) vars.elementAt(j);
                    if (var2.hasValidData() && var1.equals(var2)) {
                        errors.addError(either(errorkey, "Distinct"), var1, var2);
                        noErrors= false;
                    }
                }
            }
        }
        return noErrors;
    }
            

    public static boolean checkDisjointValues(TErrors errors,
                                              String errorkey,
                                              TVector vars1,
                                              TVector vars2) {
        boolean noErrors= true;
        for (int n= vars1.size(), i= 0 ; i < n ; i++) {
            TComponent var1= (TComponent) vars1.elementAt(i);
            // The call is placed before "&& noErrors" so that it runs for every element. With the
            // operands swapped, short-circuiting would skip the remaining checks, and their
            // errors, after the first failure.
            noErrors= checkDisjointValues(errors, errorkey, var1, vars2)
                && noErrors;
        }
        return noErrors;
    }
            

    /**
     * Checks one component against every member of vars2 and adds an error for each valid member
     * equal to it. If var1 has no valid data, nothing is compared and the result is true.
     */
    public static boolean checkDisjointValues(TErrors errors,
                                              String errorkey,
                                              TComponent var1,
                                              TVector vars2) {
        boolean noErrors= true;
        int n= vars2.size();

        if (var1.hasValidData()) {
            for (int i= 0 ; i < n ; i++) {
                TComponent var2= (TComponent) vars2.elementAt(i);
                if (var2.hasValidData() && var1.equals(var2)) {
                    errors.addError(either(errorkey, "Disjoint"), var1, var2);
                    noErrors= false;
                }
            }
        }
        return noErrors;
    }           
            

    public static boolean checkMemberValue(TErrors errors,
                                           String errorkey,
                                           TComponent var,
                                           TVector vars) {
        // An empty var passes without checking membership.
        if (var.isEmpty()) {
            return true;
        } else {
            boolean member= false;
            for (Enumeration en= vars.elements(); en.hasMoreElements(); ) {
                TComponent varEl= (TComponent) en.nextElement();
                // member is overwritten on each iteration, but the break keeps the first true. An
                // empty vars leaves member false, so the error is added.
                member= varEl.hasValidData() && varEl.equals(var);
                if (member) {
                    break;
                }
            }
            if (! member) {
                errors.addError(either(errorkey, "Member"), var, vars);
            }
            return member;
        }
    }           
            

    /**
     * Only members of vars1 with valid data are looked up in vars2, each through checkMemberValue.
     * Invalid members pass, and every failing member adds its own error because the call comes
     * before "&& sameDomain".
     */
    public static boolean checkMemberValue(TErrors errors,
                                           String errorkey,
                                           TVector vars1,
                                           TVector vars2) {
        boolean sameDomain= true;
        for (Enumeration en= vars1.elements(); en.hasMoreElements(); ) {
            TComponent varEl= (TComponent) en.nextElement();
            if (varEl.hasValidData()) {
                sameDomain= checkMemberValue(errors, errorkey, varEl, vars2) && sameDomain;
            }
        }
        return sameDomain;
    }    
    

    /**
       Aplica <code>checkEnabling</code> de <code>var</code> a cada elemento de <code>vars</code>.
    */
    public static boolean checkOneEachEnabling(TErrors errors,
                                               String errorkey,
                                               TComponent var,
                                               TVector vars) {
        boolean noErrors= true;
        for (Enumeration e= vars.elements(); e.hasMoreElements(); ) {
            // With a null errorkey, each element is checked through checkEnabling(var, element)
            // under the default "OneOneEnabled". So when var is empty, each element must be empty,
            // and each failure is a separate error.
            noErrors= checkEnabling(errors, errorkey,
                                    var, (TComponent) e.nextElement())
                && noErrors;
        }
        return noErrors;
        
    }

    public static boolean checkEnabling(TErrors errors, String errorkey, TVector vars) {
        // Despite the name, this requires every member of vars to be empty; it reaches checkEmpty
        // with a null context.
        return checkEnabling(errors, either(errorkey, "AllEnabled"), vars, null);
    }

    public static boolean checkEnabling(TErrors errors, String errorkey, TComponent var1, TComponent var2) {
        // Wraps var2 in a vector. The key is resolved to "OneOneEnabled" before the vector form,
        // so that form's "OneManyEnabled" default is not used.
        return checkEnabling(errors, either(errorkey, "OneOneEnabled"), var1, new TVector(var2));
    }

    public static boolean checkEnabling(TErrors errors, String errorkey, TComponent var, TVector vars) {
        // A filled var allows anything. An empty var requires all of vars to be empty, and only
        // the filled ones are reported, with var as the context.
        if (! var.isEmpty()) {
            return true;
        } else {
            return checkEnabling(errors, either(errorkey, "OneManyEnabled"), vars, var);
        }
    }

    public static boolean checkEnabling(TErrors errors, String errorkey, TVector vars, Object context) {
        // errorkey is passed on unchanged, with no default, so callers of this form must supply
        // one.
        return checkEmpty(errors, errorkey, vars, context);
    }

    public static boolean checkDisabling(TErrors errors, String errorkey, TComponent var, TVector vars) {
        // The mirror of checkEnabling: a filled var requires every member of vars to be empty, and
        // an empty var allows anything.
        if (! var.isEmpty()) {
            return checkEmpty(errors, either(errorkey, "NonEmptyEmpty"), vars, var);
        } else {
            return true;
        }
    }

    public static boolean checkEmpty(TErrors errors, String errorkey, TComponent var) {
        // Uses errorkey as given; none of the checkEmpty forms applies a default.
        return checkEmpty(errors, errorkey, new TVector(var));
    }

    public static boolean checkEmpty(TErrors errors, String errorkey, TVector vars) {
        return checkEmpty(errors, errorkey, vars, null);
    }

    public static boolean checkEmpty(TErrors errors, String errorkey, TVector vars, Object context) {
        TVector nonEmpties= null;
        // The result vector is created only when the first non-empty member is found, so a null
        // nonEmpties afterwards means every member was empty.
        for (Enumeration en= vars.elements(); en.hasMoreElements(); ) {
            TComponent var= (TComponent) en.nextElement();
            if (! var.isEmpty()) {
                if (nonEmpties == null) {
                    nonEmpties= new TVector();
                }
                nonEmpties.append(var);
            }
        }
        if (nonEmpties == null) {
            return true;
        } else {
            // Only the offending members are reported. For example, with vars [a empty, b filled,
            // c filled], the error receives [b, c] and the context.
            errors.addError(errorkey, nonEmpties, context);
            return false;
        }
    }

    public static boolean checkNonEmpty(TErrors errors, String errorkey, TVector vars, Object context) {
        TVector empties= null;
        // Same lazy collection as checkEmpty, but it gathers the empty members. An empty vars
        // passes.
        for (Enumeration en= vars.elements(); en.hasMoreElements(); ) {
            TComponent var= (TComponent) en.nextElement();
            if (var.isEmpty()) {
                if (empties == null) {
                    empties= new TVector();
                }
                empties.append(var);
            }
        }
        if (empties == null) {
            return true;
        } else {
            errors.addError(errorkey, empties, context);
            return false;
        }
    }

    public static boolean checkZero(TErrors errors, String errorkey, TComponent var) {
        // Single-component form; the value must be zero. var must be a TNumber.
        return checkZero(errors, errorkey, new TVector(var));
    }

    public static boolean checkZero(TErrors errors, String errorkey, TVector vars) {
        return checkZero(errors, errorkey, vars, null);
    }

    public static boolean checkZero(TErrors errors, String errorkey, TVector vars, Object context) {
        TVector nonZeros= null;
        for (Enumeration en= vars.elements(); en.hasMoreElements(); ) {
            TComponent var= (TComponent) en.nextElement();
            // Every member is cast to TNumber. Those with a non-zero value are collected, and only
            // they are reported.
            if (((TNumber) var).getValue() != 0) {
                if (nonZeros == null) {
                    nonZeros= new TVector();
                }
                nonZeros.append(var);
            }
        }
        if (nonZeros == null) {
            return true;
        } else {
            errors.addError(errorkey, nonZeros, context);
            return false;
        }
    }

    public static boolean checkNonZero(TErrors errors, String errorkey, TComponent var) {
        // Single-component form; the value must be non-zero. No default key is applied.
        return checkNonZero(errors, errorkey, new TVector(var));
    }

    public static boolean checkNonZero(TErrors errors, String errorkey, TVector vars) {
        return checkNonZero(errors, errorkey, vars, null);
    }

    public static boolean checkNonZero(TErrors errors, String errorkey, TVector vars, Object context) {
        TVector zeros= null;
        for (Enumeration en= vars.elements(); en.hasMoreElements(); ) {
            TComponent var= (TComponent) en.nextElement();
            // Collects the members whose value is zero. An empty vars passes, unlike
            // checkOneNonZero, where an empty vector fails.
            if (((TNumber) var).getValue() == 0) {
                if (zeros == null) {
                    zeros= new TVector();
                }
                zeros.append(var);
            }
        }
        if (zeros == null) {
            return true;
        } else {
            errors.addError(errorkey, zeros, context);
            return false;
        }
    }

    public static boolean checkMutualEnabling(TErrors errors, String errorkey, TComponent var1, TComponent var2) {
        // Resolves "OneOneMutual" before delegating, so the vector form's "OneManyMutual" default
        // is used only by callers passing a null key directly to it.
        return checkMutualEnabling(errors, either(errorkey, "OneOneMutual"), var1, new TVector(var2));
    }

    public static boolean checkMutualEnabling(TErrors errors, String errorkey, TComponent var1, TVector vars2) {
        boolean allEmpty= true;
        // allEmpty starts true, so an empty vars2 counts as all empty. The loop stops at the first
        // filled member, leaving allEmpty false.
        for (Enumeration vars2rest= vars2.elements(); vars2rest.hasMoreElements(); ) {
            allEmpty= ((TComponent) vars2rest.nextElement()).isEmpty();
            if (! allEmpty) {
                break;
            }
        }
        // Fails when Util.equiv of allEmpty and var1.isEmpty() is false. The whole vars2 is
        // reported with var1.
        if (! Util.equiv(allEmpty, var1.isEmpty())) {
            errors.addError(either(errorkey, "OneManyMutual"), var1, vars2);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Spells out the cases. If var1 and all of vars2 are empty, the check passes. If var1 is
     * filled while vars2 is all empty, it fails. If var1 is empty while some of vars2 is filled,
     * it fails. If both sides are filled, it passes.
     */
    public static boolean checkMutualEnabling(TErrors errors, String errorkey, TComponent var1, TVector vars2, String oneDesig) {
        boolean allEmpty= true;
        for (Enumeration vars2rest= vars2.elements(); vars2rest.hasMoreElements(); ) {
            allEmpty= ((TComponent) vars2rest.nextElement()).isEmpty();
            if (! allEmpty) {
                break;
            }
        }
        if (allEmpty && var1.isEmpty()) {
            return true;
        }
        if (allEmpty) {
            // When oneDesig is given, it replaces vars2 as the second message argument, under the
            // key "OneManyMutualDesig".
            if (oneDesig == null) {
                errors.addError(either(errorkey, "OneManyMutual"), var1, vars2);
            } else {
                errors.addError(either(errorkey, "OneManyMutualDesig"), var1, oneDesig);
            }
            return false;
        }
        if (var1.isEmpty()) { // reporta apenas os elementos não vazios
            // This second pass is needed because the first loop only knows that some member is
            // filled, not which ones.
            TVector nonEmpties= new TVector();
            for (Enumeration vars2rest= vars2.elements(); vars2rest.hasMoreElements(); ) {
                TComponent el= (TComponent) vars2rest.nextElement();
                if (! el.isEmpty()) {
                    nonEmpties.append(el);
                }
            }
            errors.addError(either(errorkey, "OneManyMutual"), var1, nonEmpties);
            return false;
        }
        return true;
    }

    public static boolean checkMutualEnabling(TErrors errors, String errorkey, TVector vars) {
        // vars must have at least one element, because nextElement is called without checking
        // hasMoreElements.
        Enumeration e= vars.elements();
        boolean isFirstEmpty= ((TComponent) e.nextElement()).isEmpty();
        for ( ; e.hasMoreElements(); ) {
            // Each later member is compared only with the first. The first mismatch reports the
            // whole vector once and stops checking.
            boolean isOtherEmpty= ((TComponent) e.nextElement()).isEmpty();
            if (Util.xor(isFirstEmpty, isOtherEmpty)) {
                errors.addError(either(errorkey, "AllMutual"), vars);
                return false;
            }
        }
        return true;
    }

    /**
       Verifica que, no máximo, um dos elementos não está vazio.
    */
    public static boolean checkOnlyOne(TErrors errors, String errorkey, TVector vars) {
        // Remembers the first filled member. Each further filled member adds a separate error
        // paired with it; for example, a, b and c filled give the errors (a, b) and (a, c). An
        // empty or all-empty vector passes.
        boolean noErrors= true;
        Enumeration e= vars.elements();
        TComponent checked= null;
        for ( ; e.hasMoreElements(); ) {
            TComponent el= (TComponent) e.nextElement();
            if (! el.isEmpty()) {
                if (checked == null) {
                    checked= el;
                } else {
                    noErrors= false;
                    errors.addError(either(errorkey, "OnlyOne"), checked, el);
                }
            }
        }
        return noErrors;
    }

    public static boolean checkOneAndOnlyOne(TErrors errors, String oneErrorkey, String onlyOneErrorkey, TVector vars) {
        // Short-circuit evaluation means checkOnlyOne runs only when at least one member is
        // filled, so an all-empty vector produces exactly one error. Each key gets its own default
        // when null.
        return checkOneNonEmpty(errors, oneErrorkey, vars) && checkOnlyOne(errors, onlyOneErrorkey, vars);
    }

    /**
       Verifica que var2 está preenchido conforme a resposta sim/não de var1.
    */
    public static boolean checkYesNoDep(TErrors errors, String errorkey,
                                        TComponent var1,
                                        TComponent var2,
                                        boolean resp) {
        // var1 must be a TBoolean. resp is reassigned locally to Util.equiv(resp, state), which
        // leaves the caller's argument unchanged. The error is added when that combined flag and
        // var2.isEmpty() satisfy Util.equiv.
        boolean bval= ((TBoolean) var1).getState();
        resp= Util.equiv(resp, bval);
        if (Util.equiv(resp, var2.isEmpty())) {
            errors.addError(either(errorkey, "YesNoDep"), var1, var2);
            return false;
        } else {
            return true;
        }
    }

    public static boolean checkYesNoDep(TErrors errors, String errorkey,
                                        TComponent var1, TComponent var2) {
        // Defaults resp to true.
        return checkYesNoDep(errors, errorkey, var1, var2, true);
    }

    public static boolean checkYesNoDep(TErrors errors, String errorkey,
                                        TComponent var, TVector vars,
                                        boolean resp) {
        boolean noErrors= true;
        for (Enumeration iter= vars.elements(); iter.hasMoreElements(); ) {
            TComponent var2= (TComponent) iter.nextElement();
            // Applies the same test as the two-component form to each member of vars. It
            // recomputes var's state every time and adds a separate error, paired with var, for
            // each failing member.
            if (Util.equiv(Util.equiv(resp, ((TBoolean) var).getState()), var2.isEmpty())) {
                errors.addError(either(errorkey, "YesNoDep"), var, var2);
                noErrors= false;
            }
        }
        return noErrors;
    }

    public static boolean checkYesNoDep(TErrors errors, String errorkey, TComponent var1, TVector vars) {
        return checkYesNoDep(errors, errorkey, var1, vars, true);
    }


    public static boolean checkDateYear(TErrors errors, String errorkey, TDate date, long year){
        // A date without valid data passes. Only a valid date whose year differs from the given
        // year is reported.
        if (date.hasValidData() && date.getYear() != year){
            errors.addError(either(errorkey, "DateCurrent"), date);
            return false;
        } else {
            return true;
        }
    }

    public static boolean checkLessThanOrEqual(TErrors errors, String errorkey, TDate date, TDate dateMoreUp) {
        // Fails only when dateMoreUp is strictly before date, so equal dates pass. It is skipped
        // unless both dates are valid.
        if (date.hasValidData() && dateMoreUp.hasValidData() && dateMoreUp.lessThan(date)) {
            errors.addError(either(errorkey, "DateLessOrEqual"), date, dateMoreUp);
            return false;
        } else {
            return true;
        }
    }

    public static boolean checkLessThan(TErrors errors, String errorkey, TDate date, TDate dateMoreUp) {
        // Uses lessThanOrEqual, so equal dates fail here, unlike checkLessThanOrEqual.
        if (date.hasValidData() && dateMoreUp.hasValidData() && dateMoreUp.lessThanOrEqual(date)) {
            errors.addError(either(errorkey, "DateLess"), date, dateMoreUp);
            return false;
        } else {
            return true;
        }
    }

    public static boolean checkFullYear(TErrors errors, String errorkey, TDate dateLow, TDate dateHigh) {
        if (dateLow.hasValidData() && dateHigh.hasValidData()) {
            int day= dateLow.getDay();
            int month= dateLow.getMonth();
            int year= dateLow.getYear();
            // The expected dateHigh is the day before the same calendar date one year later. From
            // 1 January of year Y, it is 31 December of Y, with the year left unchanged.
            if (day == 1) {
                if (month == 1) {
                    day= 31; month= 12;
                } else {
                    // The pre-decrement and pre-increment run before the call. For 1 March of year
                    // Y, the expected end is the last day of month 2 of Y+1, as TDate.monthDays(2,
                    // Y+1) gives it.
                    day= TDate.monthDays(--month, ++year);
                }
            } else {
                // Any other day keeps the month. For example, 15 June of year Y expects 14 June of
                // Y+1.
                day--; year++;
            }
            if (! dateHigh.equals(new TDate(day, month, year))) {
                errors.addError(either(errorkey, "FullYear"), dateLow, dateHigh);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    public static boolean checkSameValue(TErrors errors,
                                         String errorkey,
                                         TComponent var1,
                                         TComponent var2) {
        // The check is skipped only when both lack valid data. If just one is valid, equals
        // decides the result.
        if ((var1.hasValidData() || var2.hasValidData()) && ! var1.equals(var2)) {
            errors.addError(either(errorkey, "Same"), var1, var2);
            return false;
        } else {
            return true;
        }
    }

    public static boolean checkSameValue(TErrors errors,
                                         String errorkey,
                                         TComponent var1, long value) {
        TNumber varnum= (TNumber) var1;
        if ((varnum.hasValidData() && varnum.getValue() != value)) {
            // The expected value is formatted like varnum, through withSameFormat, before it goes
            // into the message.
            errors.addError(either(errorkey, "SameNum"), varnum, varnum.withSameFormat(value, false));
            return false;
        } else {
            return true;
        }
    }

    public static boolean checkSymmetricValue(TErrors errors,
                                              String errorkey,
                                              TComponent var1,
                                              TComponent var2) {
        // Requires var1 to equal minus var2; for example, 5 and -5 pass, while 5 and 5 fail. Both
        // components must be TNumber once either has valid data.
        if ((var1.hasValidData() || var2.hasValidData())
            && ((TNumber) var1).getValue() != -((TNumber) var2).getValue()) {
            errors.addError(either(errorkey, "Symmetric"), var1, var2);
            return false;
        } else {
            return true;
        }
    }

    public static boolean checkLargerValue(TErrors errors,
                                           String errorkey,
                                           TComponent var1,
                                           TComponent var2) {
        // Strict comparison: equal values fail. The check is skipped unless both components are
        // valid.
        if (var1.hasValidData() && var2.hasValidData()
            &&  ((TNumber) var1).getValue()
            <= ((TNumber) var2).getValue()) {
            errors.addError(either(errorkey, "Larger"), var1, var2);
            return false;
        } else {
            return true;
        }
    }

    public static boolean checkLargerValue(TErrors errors,
                                           String errorkey,
                                           TComponent var, long lower) {
        if (var.hasValidData() && ((TNumber) var).getValue()
            <= lower) {
            // lower is boxed into a Long as the second message argument.
            errors.addError(either(errorkey, "LargerNum"), var, new Long(lower));
            return false;
        } else {
            return true;
        }
    }            

    public static boolean checkLargerValue(TErrors errors,
                                           String errorkey,
                                           TVector vars, long lower) {
        boolean noErrors= true;
        Enumeration iter= vars.elements();
        while (iter.hasMoreElements()) {
            TComponent var= (TComponent) iter.nextElement();
            // The call comes before "&& noErrors" so that every member is checked and reported,
            // even after a failure.
            noErrors= checkLargerValue(errors, errorkey, var, lower)
                && noErrors;
        }
        return noErrors;
    }      

    public static boolean checkLargerOrEqualValue(TErrors errors,
                                                  String errorkey,
                                                  TComponent var1,
                                                  TComponent var2) {
        // Non-strict: equal values pass, and only a smaller var1 fails.
        if (var1.hasValidData() && var2.hasValidData()
            &&  ((TNumber) var1).getValue()
            < ((TNumber) var2).getValue()) {
            errors.addError(either(errorkey, "LargerEqual"), var1, var2);
            return false;
        } else {
            return true;
        }
    }

    public static boolean checkLargerOrEqualValue(TErrors errors,
                                                  String errorkey,
                                                  TComponent var, long lower) {
        // Fails only when the value is below lower; a value equal to lower passes.
        if (var.hasValidData() && ((TNumber) var).getValue()
            < lower) {
            errors.addError(either(errorkey, "LargerEqualNum"), var, new Long(lower));
            return false;
        } else {
            return true;
        }
    }

    public static boolean checkLargerOrEqualValue(TErrors errors,
                                                  String errorkey,
                                                  TVector vars, long lower) {
        boolean noErrors= true;
        Enumeration iter= vars.elements();
        while (iter.hasMoreElements()) {
            TComponent var= (TComponent) iter.nextElement();
            // Each member is checked against the same lower bound, and failures accumulate without
            // stopping.
            noErrors= checkLargerOrEqualValue(errors, errorkey, var, lower)
                && noErrors;
        }
        return noErrors;
    }

    public static boolean checkSmallerOrEqualValue(TErrors errors,
                                                   String errorkey,
                                                   TComponent var1,
                                                   TComponent var2) {
        // Guards with hasErrorData rather than hasValidData, so the values are compared whenever
        // neither component is flagged as error data.
        if (! var1.hasErrorData() && ! var2.hasErrorData()
            &&  ((TNumber) var1).getValue()
            > ((TNumber) var2).getValue()) {
            errors.addError(either(errorkey, "Smaller"), var1, var2);
            return false;
        } else {
            return true;
        }
    }

    public static boolean checkSmallerOrEqualValue(TErrors errors,
                                                   String errorkey,
                                                   TComponent var, long upper) {
        // A scale of 0 shows upper in the message as a whole number.
        return checkSmallerOrEqualValue(errors, errorkey, var, upper, 0);
    }

    public static boolean checkSmallerOrEqualValue(TErrors errors,
                                                   String errorkey,
                                                   TComponent var, long upper, int scale) {
        // Compares the raw long against upper. scale only shapes the message value: upper 12345
        // with scale 2 is shown as BigDecimal 123.45.
        if (! var.hasErrorData() && ((TNumber) var).getValue()
            > upper) {
            errors.addError(either(errorkey, "SmallerNum"), var, BigDecimal.valueOf(upper, scale)); 
            return false;
        } else {
            return true;
        }
    }    

    public static boolean checkSmallerOrEqualValues(TErrors errors,
                                                    String errorkey,
                                                    TVector vars1,
                                                    TVector vars2) {
        boolean noErrors= true;
        Enumeration iter1= vars1.elements();
        Enumeration iter2= vars2.elements();

        // Pairs members by position. vars2 needs at least as many elements as vars1, and any extra
        // elements in vars2 are ignored.
        while (iter1.hasMoreElements()) {
            TComponent var1= (TComponent) iter1.nextElement();
            TComponent var2= (TComponent) iter2.nextElement();
            noErrors= checkSmallerOrEqualValue(errors, errorkey, var1, var2)
                && noErrors;
        }
        return noErrors;
    }


    public static boolean checkSmallerValue(TErrors errors,
                                            String errorkey,
                                            TComponent var1,
                                            TComponent var2) {
        // Strict form: equal values fail. It uses the same hasErrorData guard as
        // checkSmallerOrEqualValue.
        if (! var1.hasErrorData() && ! var2.hasErrorData()
            &&  ((TNumber) var1).getValue()
            >= ((TNumber) var2).getValue()) {
            errors.addError(either(errorkey, "SmallerStrict"), var1, var2);
            return false;
        } else {
            return true;
        }
    }

    public static boolean checkSmallerValues(TErrors errors,
                                             String errorkey,
                                             TVector vars1,
                                             TVector vars2) {
        boolean noErrors= true;
        Enumeration iter1= vars1.elements();
        Enumeration iter2= vars2.elements();

        // Pairs by position like checkSmallerOrEqualValues and accumulates a separate error for
        // each failing pair.
        while (iter1.hasMoreElements()) {
            TComponent var1= (TComponent) iter1.nextElement();
            TComponent var2= (TComponent) iter2.nextElement();
            noErrors= checkSmallerValue(errors, errorkey, var1, var2)
                && noErrors;
        }
        return noErrors;
    }


    public static boolean checkCalcValue(TErrors errors,
                                         String errorkey,
                                         Calc calc,
                                         TComponent var1,
                                         TVector vars2) {
        // calc is applied to each member of vars2 through forEach, and its accumulated total is
        // then read. The total depends on whatever state calc holds when it is passed in.
        vars2.forEach(calc);
        long sum= calc.getTotal();
        if (((TNumber) var1).getValue() != sum) {
            // The default key comes from calc.getErrorId(). The message gets var1, vars2 and the
            // computed sum as a Long.
            errors.addError(either(errorkey, calc.getErrorId()), var1, vars2, new Long(sum));
            return false;
        } else {
            return true;
        }
    }

    /**
       Verifica que var1 é a percentagem (percent) de var2.
    */
    public static boolean checkPercentage(TErrors errors,
                                          String errorkey,
                                          TComponent var1,
                                          int percent,
                                          TComponent var2) {
        // The expected value is computed with Util.applyPercentage from var2's value and percent.
        // The test runs only when neither component has error data.
        if (! var1.hasErrorData() && ! var2.hasErrorData()
            &&  ((TNumber) var1).getValue()
            != Util.applyPercentage(((TNumber) var2).getValue(), percent)) {
            errors.addError(either(errorkey, "PercentageOf"), var1, new Integer(percent), var2);
            return false;
        } else {
            return true;
        }
    }

    public static boolean checkSameYear(TErrors errors,
                                        String errorkey,
                                        TComponent var1,
                                        TComponent var2) {
        // A delta of 0 checks that both values give the same year.
        return checkSameYear(errors, errorkey, var1, var2, 0);
    }

    /**
       Verifica que o <code>var1</code> represente o delta-ésimo ano predecessor de <code>var2</code>.
    */
    public static boolean checkSameYear(TErrors errors,
                                        String errorkey,
                                        TComponent var1,
                                        TComponent var2,
                                        int delta) {
        // If either value is invalid, the check is skipped.
        if (! var1.hasValidData() || ! var2.hasValidData()) {
            return true;
        } else if (Year.equalMod100(((TNumber) var1).getValue(), ((TNumber) var2).getValue() - delta)) {
            return true;
        } else {
            // The key depends on delta: "SameYear" when it is 0, "DeltaYear" otherwise. delta is
            // also passed as the third message argument.
            errors.addError(either(errorkey, (delta==0)? "SameYear" : "DeltaYear"),
                            var1, var2, new Integer(delta));
            return false;
        }
    }

    /**
       Verifica que o valor não tem cêntimos.
    */
    public static boolean checkZeroCents(TErrors errors, String errorkey, TComponent var1) {
        // var1 must be a Money, or the cast throws.
        TNumber varn= (Money) var1;
        long value= varn.getValue();
        // Java's % keeps the sign, so -250 gives -50 and is reported, just as 1250 gives 50.
        if ((value % 100)== 0) {
            return true;
        } else {
            // The message shows the absolute value, formatted like the original.
            errors.addError(either(errorkey, "NoCents"),
                            varn, varn.withSameFormat(Math.abs(value), false));
            return false;
        }
    }

    /**
       Se <code>var1</code> estiver vazio, os valores de <code>vars2</code> têm de ser zero;
       caso contrário, pelo menos um deles tem de ser diferente de zero.
    */
    public static boolean checkFilledNonZero(TErrors errors,
                                             String errorkey,
                                             TComponent var1,
                                             TVector vars2) {
        // Both branches use the same default key and pass var1 as the context. An empty var1
        // requires every value in vars2 to be zero; a filled var1 requires at least one of them to
        // be non-zero.
        if (var1.isEmpty()) {
            return checkZero(errors, either(errorkey, "FilledNonZero"), vars2, var1);
        } else {
            return checkOneNonZero(errors, either(errorkey, "FilledNonZero"), vars2, var1);            
        }
    }    
}
