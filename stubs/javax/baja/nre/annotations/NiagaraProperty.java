// Stand-in for the station framework, written for running here.
package javax.baja.nre.annotations;

public @interface NiagaraProperty {
    String name();

    String type();

    String defaultValue();

    int flags() default 0;

    Facet[] facets() default {};
}
