/*
 * Serializes Java values to JSON through Android's JsonWriter, serving both as the object writer
 * that encoders fill with named fields and as the value writer for bare values. writeValue picks a
 * form by type in a fixed order: null, Number, arrays (byte arrays as Base64 text), Collections,
 * String-keyed Maps, then encoders registered for the exact class, enums by name, and finally the
 * fallback encoder. Object encoders and the fallback run inside beginObject/endObject and call
 * back into add/addLong here, so nested values recurse through the same writer. ignoreNulls
 * decides whether null fields appear at all.
 */
package json;

import android.util.Base64;
import android.util.JsonWriter;

import androidx.annotation.Nullable;

import common.EncodingException;
import common.FieldDescriptor;
import common.ObjectEncoder;
import common.ObjectWriter;
import common.ValueEncoder;
import common.ValueWriter;

import java.io.BufferedWriter;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class JsonValueWriter implements ObjectWriter, ValueWriter {
	
	/**
	 * Wraps the sink given to the constructor; all output from this writer and from the encoders
	 * it calls goes through it.
	 */
	public final JsonWriter writer;
	
	/**
	 * Starts true; checkOpen throws IllegalStateException on any write once this is false.
	 */
	public boolean open;
	
	/**
	 * Both maps are queried with the value's exact runtime class, so a subclass does not match an
	 * entry registered for its parent.
	 */
	public final Map valueSerializers, typeAdapters;
	public final ObjectEncoder fallbackSerializer;
	
	/**
	 * When true a null field is left out entirely, name included; when false it is written as
	 * "name": null.
	 */
	public final boolean ignoreNulls;
	
	public JsonValueWriter(final BufferedWriter sink, final HashMap valueSerializers, final HashMap typeAdapters, final FallbackEncoder fallbackSerializer, boolean ignoreNulls) {
		
		this.open = true;
		
		this.writer = new JsonWriter(sink);
	
		this.valueSerializers = valueSerializers;
		this.typeAdapters = typeAdapters;
		this.fallbackSerializer = fallbackSerializer;
	
		this.ignoreNulls = ignoreNulls;
	
	}
	
	//class methods
	
	@Override
	public ObjectWriter add(final FieldDescriptor field, @Nullable final Object value) throws IOException {
		
		// Going through writeField means ignoreNulls applies to fields added by encoders.
		return writeField(value, field.name);
		
	}
	
	@Override
	public ObjectWriter addLong(FieldDescriptor field, long value) throws IOException {
		
		// A long can never be null, so the name and number are written without consulting
		// ignoreNulls.
		String name = field.name;
		
		this.checkOpen();
		
		writer.name(name);
		this.checkOpen();
		
		writer.value(value);
		return this;
		
	}

	@Override
	public ValueWriter valueBoolean(final boolean value) throws IOException {
		
		this.checkOpen();
		
		this.writer.value(value);
		return this;
		
	}
	
	@Override
	public ValueWriter valueString(final String value) throws IOException {
		
		this.checkOpen();
		
		this.writer.value(value);	
		return this;
		
	}
	
	//object and value writes
	
	public JsonValueWriter writeField(@Nullable final Object value, final String name) throws IOException {
		
		// The name is written before the null check only when nulls are kept, and after it
		// otherwise, so a skipped null leaves no dangling name; with ignoreNulls true and a null
		// value nothing is written.
		if(!ignoreNulls) {
			
			this.checkOpen();
		
			writer.name(name);
		
		}
		
		if(value == null) {
			
			if(!ignoreNulls) {
				
				writer.nullValue();
				
			}
			
			return this;
			
		}
		
		if(ignoreNulls) {
			
			this.checkOpen();
			
			writer.name(name);
			
		}
		
		return writeValue(value);		
		
	}
	
	public JsonValueWriter writeValue(@Nullable final Object value) throws IOException {
		
		if(value == null) {
			
			writer.nullValue();
			
			return this;
			
		} else if(value instanceof Number) {
			
			writer.value((Number)value);
			
			return this;
			
		} else if(value.getClass().isArray()) {
			
			// Byte arrays become one Base64 string without line breaks rather than a JSON array,
			// e.g. {1, 2, 3} becomes "AQID".
			if(value instanceof byte[]) {
				
				this.checkOpen();
				
				writer.value(Base64.encodeToString((byte[])value, Base64.NO_WRAP));
				
				return this;
				
			}
			
			// Every other array becomes a JSON array; int, long, double and boolean elements are
			// written directly, the rest recurse through writeValue.
			writer.beginArray();
			
			if(value instanceof int[]) {
				
				for(int element : (int[])value) {
					
					writer.value(element);
					
				}	
				
			} else if(value instanceof long[]) {
				
				for(long element : (long[])value) {
					
					this.checkOpen();
					
					writer.value(element);
					
				}
				
			} else if(value instanceof double[]) {
				
				for(double element : (double[])value) {
					
					writer.value(element);
					
				}
				
			} else if(value instanceof boolean[]) {
				
				for(boolean element : (boolean[])value) {
					
					writer.value(element);
					
				}
				
			} else if(value instanceof Number[]) {
				
				for(Number element : (Number[])value) {
					
					writeValue(element);
					
				}
				
			} else if(value.getClass().getComponentType().isPrimitive()) {
				
				// The other primitive arrays (float, short, char): each element boxed and written.
				for(int i = 0; i < Array.getLength(value); i++) {
					
					writeValue(Array.get(value, i));
					
				}
				
			} else {
				
				// Only reference arrays reach this branch, so the Object[] cast holds; null
				// elements come out as JSON null.
				for(final Object element : (Object[])value) {
					
					writeValue(element);
					
				}
				
			}
			
			writer.endArray();
			
			return this;
			
		} else if(value instanceof Collection) {
			
			writer.beginArray();
			
			for(final Object element : (Collection<?>)value) {
				
				writeValue(element);
				
			}
			
			writer.endArray();
			
			return this;
			
		} else if(value instanceof Map) {
			
			// Entries go through writeField, so ignoreNulls also drops null map values; a
			// non-String key raises ClassCastException, rethrown as EncodingException.
			writer.beginObject();
			
			for(Map.Entry<?, ?> entry : ((Map<?, ?>)value).entrySet()) {
				
				try {
					
					writeField(entry.getValue(), (String)entry.getKey());
					
				} catch(ClassCastException e) {
					
					throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", entry.getKey(), entry.getKey().getClass()), e);
					
				}
				
			}
			
			writer.endObject();
			
			return this;
			
		}
		
		// A registered object encoder gets the surrounding braces here and adds its fields by
		// calling back into add and addLong.
		final ObjectEncoder objectEncoder = (ObjectEncoder)valueSerializers.get(value.getClass());
		
		if(objectEncoder != null) {
			
			writer.beginObject();
			objectEncoder.encode(value, this);
			writer.endObject();
			
			return this;
			
		}
		
		// Value encoders write a bare value through valueBoolean or valueString, so no braces are
		// opened for them.
		final ValueEncoder valueEncoder = (ValueEncoder)typeAdapters.get(value.getClass());
		
		if(valueEncoder != null) {
			
			valueEncoder.encode(value, this);
			return this;
			
		}
		
		// Enums without a registered encoder are written by constant name, e.g. a constant HIGH
		// becomes "HIGH".
		if(value instanceof Enum<?>) {
			
			final String name = ((Enum<?>)value).name();
			
			this.checkOpen();
			
			writer.value(name);
			
			return this;
			
		}
		
		// Anything left over is handed to the fallback encoder inside a JSON object.
		writer.beginObject();
		fallbackSerializer.encode(value, this);
		writer.endObject();
		
		return this;
		
	}
	
	public void checkOpen() {
		
		if(!this.open) {
			
			throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore."); 
			
		}
		
	}
	
}
