// Stand-in for the station framework, written for running here.
package javax.baja.nre.annotations;

public @interface NiagaraAction {
    String name();

    String parameterType() default "";

    String defaultValue() default "";

    int flags() default 0;
}
