// Stand-in for the slab toolkit's app.slab.SlotSlab (not served by the registries): a slab over a
// slot view, where other views are put.
package app.slab;

import com.lightside.slab.SlotView;

public class SlotSlab {
    private final SlotView view;

    public SlotSlab(SlotView view) {
        this.view = view;
    }

    public SlotView getView() {
        return view;
    }
}
