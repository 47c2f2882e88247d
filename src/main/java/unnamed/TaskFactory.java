package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public final class TaskFactory extends ProtoConverter implements Producer {
  public final int kind;

  public final Object payload;

  public TaskFactory(int kind, Object payload) {
    super(0);
    this.kind = kind;
    this.payload = payload;
  }

  @Override
  public final Object produce() {
    // kind selects the product. Any value other than 0, 1 or 2 takes the default branch, which
    // casts payload to StateOwner.
    switch (this.kind) {
      case 0: {
        MessageBuilder builder = ByteStringReader.newBuilder();
        LazyHolder holder = (LazyHolder) this.payload;
        int code = holder.code;
        // Every setter on builder.message is preceded by ensureMutable; keep that pairing when
        // adding fields.
        builder.ensureMutable();
        ByteStringReader.setCode((ByteStringReader) builder.message, code);
        String label = holder.label;
        // label is optional and is left unset when null.
        if (label != null) {
          builder.ensureMutable();
          ByteStringReader.setLabel((ByteStringReader) builder.message, label);
        }
        return (ByteStringReader) builder.build();
      }
      case 1: {
        MessageLite message = ((MessageParcelable) this.payload).getMessage();
        message.getClass();
        try {
          // The buffer is sized exactly, and any difference between size and the written length is
          // reported as IllegalStateException.
          int size = ((ProtoMessage) message).serializedSize(null);
          byte[] bytes = new byte[size];
          ProtoOutput output = new ProtoOutput(size, bytes);
          message.writeTo(output);
          if (size - output.position != 0) {
            throw new IllegalStateException("Did not write as much data as expected.");
          } else {
            return bytes;
          }
        } catch (IOException e) {
          // IOException is wrapped in an unchecked exception because produce declares no checked
          // exceptions.
          throw new RuntimeException("Serializing " + message.getClass().getName() + " to a byte array threw an IOException (should never happen).", e);
        }
      }
      case 2: {
        PermissionDetail detail = (PermissionDetail) this.payload;
        MessageBuilder builder = ProtoStreamReader.newBuilder();
        String name = detail.name;
        builder.ensureMutable();
        ProtoStreamReader.setName((ProtoStreamReader) builder.message, name);
        int level = detail.level;
        builder.ensureMutable();
        ProtoStreamReader.setLevel((ProtoStreamReader) builder.message, level);
        String text = detail.detail;
        // detail is optional, while name, level and enabled are always set.
        if (text != null) {
          builder.ensureMutable();
          ProtoStreamReader.setDetail((ProtoStreamReader) builder.message, text);
        }
        boolean enabled = detail.enabled;
        builder.ensureMutable();
        ProtoStreamReader.setEnabled((ProtoStreamReader) builder.message, enabled);
        return (ProtoStreamReader) builder.build();
      }
      default: {
        StoreOwner owner = (StateOwner) this.payload;
        ArrayList list = new ArrayList();
        ClassReference type = ReflectionFactory.classOf(HandlesViewModel.class);
        // The registry holds exactly one initializer, for HandlesViewModel.
        list.add(new InitializerEntry(type.javaType));
        InitializerEntry[] entries = (InitializerEntry[]) list.toArray(new InitializerEntry[0]);
        ListenerRegistry registry = new ListenerRegistry(17, (InitializerEntry[]) Arrays.copyOf(entries, entries.length));
        // Extras come from the owner when it is an ExtrasOwner, and otherwise from
        // EmptyExtras.INSTANCE.
        return (HandlesViewModel) new CombinedFactory(owner.store(), registry, owner instanceof ExtrasOwner ? ((ExtrasOwner) owner).extras() : EmptyExtras.INSTANCE).obtain(HandlesViewModel.class, "androidx.lifecycle.internal.SavedStateHandlesVM");
      }
    }
  }
}
