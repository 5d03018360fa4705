/*
 * A named I2B2Knowtator holding an ordered list of values. Since values may be other slots, slots
 * can nest.
 */
package lanteren;

import java.util.ArrayList;
import java.util.List;

public class Slot extends I2B2Knowtator {

    private List<I2B2Knowtator> values = new ArrayList<I2B2Knowtator>();
    private String slotName;

    public Slot(String id) {
        super(id);
    }

    /**
     * Returns the first value; an empty slot throws IndexOutOfBoundsException.
     */
    public I2B2Knowtator getValue() {
        return values.get(0);
    }

    public I2B2Knowtator getValue(int index) {
        return values.get(index);
    }

    public void addValue(I2B2Knowtator value) {
        values.add(value);
    }

    public String getSlotName() {
        return slotName;
    }

    public void setSlotName(String slotName) {
        this.slotName = slotName;
    }

    /**
     * Runtime class name of the first value, e.g. "lanteren.I2B2String"; an empty slot throws.
     */
    public String getValueType() {
        return values.get(0).getClass().getName();
    }

    /**
     * Returns the slot's own list, so changes to it change the slot.
     */
    public List<I2B2Knowtator> getValues() {
        return values;
    }

}
