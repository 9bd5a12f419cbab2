package app.registrar;

import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.perf.FirebasePerfRegistrar;

import components.ComponentContainer;
import components.ComponentFactory;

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
        // Every other value, negatives included, falls through to the performance registrar.
        return switch (type) {
            case 0 -> TransportRegistrar.a(container);
            default -> FirebasePerfRegistrar.a(container);
        };
    }

}
