/*
 * For each Lottie mask, builds one mask path animation and one opacity animation. These are kept
 * in two lists that use the same indexes as the mask list.
 */
package com.ixvonix.lib;

import com.airbnb.lottie.model.content.Mask;

import java.util.ArrayList;
import java.util.List;

public final class MaskAnimations {
   public final List<Mask> masks;
   public final ArrayList maskPathAnimations;
   public final ArrayList opacityAnimations;

   public MaskAnimations(List<Mask> maskList) {
      this.masks = maskList;
      // Both lists are sized to the mask count, and index i in each one belongs to masks.get(i).
      this.maskPathAnimations = new ArrayList(maskList.size());
      this.opacityAnimations = new ArrayList(maskList.size());

      // An empty mask list leaves both lists empty.
      for(int i = 0; i < maskList.size(); ++i) {
         this.maskPathAnimations.add(maskList.get(i).getMaskPath().createAnimation());
         this.opacityAnimations.add(maskList.get(i).getOpacity().createAnimation());
      }

   }
}
