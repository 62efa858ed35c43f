// Stand-in for the station framework, written for running here.
package javax.baja.nre.annotations;

public @interface NiagaraActions {
    NiagaraAction[] value();
}
