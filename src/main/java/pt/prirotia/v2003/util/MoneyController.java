/*
 * Keeps a target number in step with a Calc run over a list of notifier components. The
 * constructor runs calc once and adds a listener to every notifier that reruns calc on each
 * data-changing message. When online, the target is read-only and receives each new total;
 * otherwise the total is only kept for checkValidations.
 */
package pt.prirotia.v2003.util;

public class MoneyController {

   Calc operation;
   TVector notifiers;
   ControlledNumber target;
   boolean online;
   long value;
   byte zeroPolicy;
   long delta;

   public MoneyController(Calc operation, byte zeroPolicy, TVector notifiers,
                          ControlledNumber target) {
      this(operation,zeroPolicy,notifiers,target,true);
   }

   public MoneyController(Calc operation, byte zeroPolicy, TVector notifiers,
                          ControlledNumber target,boolean online){
      this.operation = operation;
      this.notifiers = notifiers;
      this.target = target;
      this.online = online;
      this.zeroPolicy = zeroPolicy;
      if (online)
         target.setReadOnly(true, true);
      calc();
      final Daemon callback = new Daemon(){
           public void wakeup(int message){
              if (Message.changesComponentData(message))
                 MoneyController.this.calc();}};
      notifiers.forEach(new Procedure() {
           public void funcall(Object x){
              ((TComponent)x).addListener(callback);
           }}
                        );
   }

   public void setDelta(long delta){
      this.delta = delta;
   }

   public void setZeroPolicy(byte policy) {
      zeroPolicy = policy;
      calc();
   }

   public void calc() {
      operation.reset();
      operation.operate(notifiers);
      value = operation.getTotal();
      if (online) {
         // EMPTY_OR_ZERO clears the target only when the Calc saw nothing; ZERO_ALWAYS_EMPTY
         // clears it whenever the total is 0.
         if ((zeroPolicy == Context.EMPTY_OR_ZERO
              && operation.isEmpty()) ||
             (zeroPolicy == Context.ZERO_ALWAYS_EMPTY
              && value == 0)) {
            if (!target.isEmpty())
               target.setControlledEmptyValue();
         } else {
            // Writes only on a real change, so an equal total leaves the target untouched.
            if (target.isEmpty() || target.getValue() != value)
               target.setControlledValue(value);
         }
      }
   }


   protected boolean checkValidations(TErrors errorList) {
      // delta is a tolerance, 0 unless setDelta is called: with value 1000 and delta 5, a target
      // of 1004 passes.
      if (Math.abs(target.getValue() - value) <= delta)
         return true;
      reportError(errorList);
      return false;
   }

   protected void reportError(TErrors errorList) {
      // A EUR target gets the total divided by 100, so 12345 is reported as 123.45.
      if (target instanceof Money &&
          ((Money) target).getCurrency() == Money.EUR)
         errorList.addError(operation.getErrorId(), target, notifiers,
                            new Double(value / 100.0));
      else
         errorList.addError(operation.getErrorId(), target, notifiers,
                            new Long(value));
   }

   public boolean isOnline(){
      return online;
   }
}
