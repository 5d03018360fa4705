/*
 * Base type holding a string id, shared by I2B2String and Slot.
 */
package lanteren;

public class I2B2Knowtator {

    private String id;

    public I2B2Knowtator(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

}
