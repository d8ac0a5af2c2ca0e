package mobile.xinhuamm.uibase.control.ptr;

/**
 * ultra-ptr's default handler (its checkContentCanBePulledDown), under the framework's name.
 */
public abstract class PtrDefaultHandler extends in.srain.cube.views.ptr.PtrDefaultHandler {
}
