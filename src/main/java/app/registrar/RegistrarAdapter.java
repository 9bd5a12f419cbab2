package app.registrar;

import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.perf.FirebasePerfRegistrar;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

@SuppressWarnings("all")
public final class RegistrarAdapter implements ComponentFactory {

    /**
     * Only a type of exactly 0 reaches the transport registrar, and this shared instance uses it.
     */
    public final static RegistrarAdapter transportRegistrar = new RegistrarAdapter(0);

    public final static RegistrarAdapter perfRegistrar = new RegistrarAdapter(1);

    // 0 selects the transport registrar, anything else the performance registrar
    public final int type;

    public RegistrarAdapter(int type) {
        this.type = type;
    }

    @Override
    public final Object create(ComponentContainer container) {
        // Every other value, negatives included, falls through to the performance registrar. The
        // factory is that of the registrar's first component.
        return (type == 0 ? new TransportRegistrar() : new FirebasePerfRegistrar())
                .getComponents().get(0).getFactory().create(container);
    }

}
