// Stand-in for the station framework, written for running here.
package javax.baja.nre.annotations;

/** Declares the properties a type's slot code was generated from; the code holds the slots. */
public @interface NiagaraProperties {
    NiagaraProperty[] value();
}
