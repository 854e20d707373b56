/*
 * Serves one of two roles, chosen by the constructor and recorded in kind. Built with a name, it
 * prints fields: addField appends name and value pairs to a linked list behind a sentinel node,
 * and toString renders them. Built with a set, a context and a sender, it creates Transport
 * objects, but only for encodings in the set. The shared fields hold different types in each role,
 * so a call meant for the other role fails with ClassCastException.
 */
package app.channel;

import java.util.Arrays;
import java.util.Set;

public final class TransportFactory implements datatransport.TransportFactory {
   // 0: named field list rendered by toString, 1: factory for the supported encodings
   public final int kind;
   /**
    * Holds the name string for kind 0 and the set of supported encodings for kind 1.
    */
   public final Object payload;
   /**
    * Holds the sentinel node for kind 0, which never holds a field itself, and the transport
    * context for kind 1.
    */
   public final Object head;
   /**
    * Holds the last node for kind 0, moved by each addField, and the transport sender for kind 1.
    */
   public Object tail;

   public TransportFactory(String name) {
      this.kind = 0;
      NamedValueNode sentinel = new NamedValueNode();
      this.tail = sentinel;
      this.head = sentinel;
      this.payload = name;
   }

   public TransportFactory(Set set, datatransport.TransportContext registry, datatransport.TransportSender sender) {
      this.kind = 1;
      this.payload = set;
      this.head = registry;
      this.tail = sender;
   }

   /**
    * Valid only for kind 1. With a supported set {A}, encoding A returns a new Transport with this
    * context and sender, while encoding B throws IllegalArgumentException naming the set.
    */
   public datatransport.Transport createTransport(datatransport.Encoding encoding, datatransport.Transformer transport) {
      Set supported = (Set)this.payload;
      if (supported.contains(encoding)) {
         datatransport.TransportContext registry = (datatransport.TransportContext)this.head;
         datatransport.TransportSender sender = (datatransport.TransportSender)this.tail;
         return new datatransport.Transport(registry, encoding, transport, sender);
      } else {
         throw new IllegalArgumentException(
            String.format("%s is not supported byt this factory. Supported encodings are: %s.", encoding, supported));
      }
   }

   /**
    * Valid only for kind 0. Fields print in the order added, duplicate names are kept, and a null
    * name prints the value alone.
    */
   public void addField(Object value, String name) {
      NamedValueNode node = new NamedValueNode();
      ((NamedValueNode)this.tail).next = node;
      this.tail = node;
      node.value = value;
      node.name = name;
   }
   @Override
   public String toString() {
    switch(this.kind){
        case 0 :{
            StringBuilder result = new StringBuilder(32);
            result.append(((String)this.payload));
            result.append('{');
            String separator = "";
            // Starts after the sentinel. For example, name "Opts" with fields (5, "size"),
            // (int[]{1,2}, "dims") and (7, null) gives "Opts{size=5, dims=[1, 2], 7}".
            for (NamedValueNode currentEntry = ((NamedValueNode)this.head).next; currentEntry != null; currentEntry = currentEntry.next) {
               final Object value = currentEntry.value;
               result.append(separator);
               separator = ", ";
               final String key = currentEntry.name;
               if (key != null) {
                  result.append(key);
                  result.append('=');
               }
               // The array is wrapped so that deepToString also handles primitive arrays, and then
               // the outer brackets are cut: int[]{1,2} gives "[[1, 2]]", then "[1, 2]".
               if (value != null && value.getClass().isArray()) {
                  final String arrayString = Arrays.deepToString(new Object[] {value});
                  result.append(arrayString, 1, arrayString.length() - 1);
               } else {
                  result.append(value);
               }
            }
            result.append('}');
            return result.toString();
        }
        default:{
            // Kind 1 falls back to Object's default string.
            return super.toString();
        }
    }
      
   }
}
