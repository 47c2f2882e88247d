/*
 * A zero-argument producer whose output depends on kind. Kind 0 builds an ErrorStatusProto from a
 * LazyHolder's code and optional label. Kind 1 serializes a MessageParcelable's message to an
 * exactly sized byte array. Kind 2 builds a RequestContextProto from a HealthRequestContext. Any
 * other kind gets a HandlesViewModel from a store owner through a CombinedFactory. payload must
 * have the type that the chosen kind casts it to, or produce throws ClassCastException.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public final class TaskFactory extends ArityFunction implements Producer {
  public final int kind;

  public final Object payload;

  public TaskFactory(int kind, Object payload) {
    super(0);
    this.kind = kind;
    this.payload = payload;
  }

  @Override
  public final Object produce() {
    switch (this.kind) {
      case 0: {
        MessageBuilder builder = ErrorStatusProto.newBuilder();
        LazyHolder holder = (LazyHolder) this.payload;
        int code = holder.code;
        // Every setter on builder.message is preceded by ensureMutable; keep that pairing when
        // adding fields.
        builder.ensureMutable();
        ErrorStatusProto.setCode((ErrorStatusProto) builder.message, code);
        String label = holder.label;
        if (label != null) {
          builder.ensureMutable();
          ErrorStatusProto.setMessage((ErrorStatusProto) builder.message, label);
        }
        return (ErrorStatusProto) builder.build();
      }
      case 1: {
        MessageLite message = ((MessageParcelable) this.payload).getMessage();
        message.getClass();
        try {
          // The size is computed first so the buffer is allocated once, at its exact length.
          int size = ((ProtoMessage) message).serializedSize(null);
          byte[] bytes = new byte[size];
          ProtoOutput output = new ProtoOutput(size, bytes);
          message.writeTo(output);
          // Any gap between the computed size and the bytes written means serializedSize and
          // writeTo disagree, so the partly filled array is rejected.
          if (size - output.position != 0) {
            throw new IllegalStateException("Did not write as much data as expected.");
          } else {
            return bytes;
          }
        } catch (IOException e) {
          // The output is an in-memory array, so an IOException is not expected and is rethrown
          // unchecked.
          throw new RuntimeException("Serializing " + message.getClass().getName() + " to a byte array threw an IOException (should never happen).", e);
        }
      }
      case 2: {
        HealthRequestContext detail = (HealthRequestContext) this.payload;
        MessageBuilder builder = RequestContextProto.newBuilder();
        String name = detail.callingPackage;
        builder.ensureMutable();
        RequestContextProto.setCallingPackage((RequestContextProto) builder.message, name);
        int level = detail.sdkVersion;
        builder.ensureMutable();
        RequestContextProto.setSdkVersion((RequestContextProto) builder.message, level);
        String text = detail.permissionToken;
        // permissionToken is optional, while callingPackage, sdkVersion and isInForeground are always
        // set.
        if (text != null) {
          builder.ensureMutable();
          RequestContextProto.setPermissionToken((RequestContextProto) builder.message, text);
        }
        boolean enabled = detail.isInForeground;
        builder.ensureMutable();
        RequestContextProto.setIsInForeground((RequestContextProto) builder.message, enabled);
        return (RequestContextProto) builder.build();
      }
      default: {
        StoreOwner owner = (StateOwner) this.payload;
        ArrayList list = new ArrayList();
        ClassReference type = ReflectionFactory.classOf(HandlesViewModel.class);
        // Registers a single initializer, keyed by the HandlesViewModel class.
        list.add(new InitializerEntry(type.javaType));
        InitializerEntry[] entries = (InitializerEntry[]) list.toArray(new InitializerEntry[0]);
        ListenerRegistry registry = new ListenerRegistry(17, Arrays.copyOf(entries, entries.length));
        // Extras come from the owner when it is an ExtrasOwner and are EmptyExtras.INSTANCE
        // otherwise; the view model is requested under the fixed key string given here.
        return (HandlesViewModel) new CombinedFactory(owner.store(), registry, owner instanceof ExtrasOwner ? ((ExtrasOwner) owner).extras() : EmptyExtras.INSTANCE).obtain(HandlesViewModel.class, "androidx.lifecycle.internal.SavedStateHandlesVM");
      }
    }
  }
}
