/*
 * Pairs an optional receiver type with a parameter list. The no-argument form gives a null
 * receiver and the shared EmptyList.
 */
package com.ixvonix.lib;

import java.util.List;

public final class FunctionParameterInfo {
   public final ParameterTypeInfo receiverType;
   public final List<ParameterTypeInfo> parameters;

   public FunctionParameterInfo(ParameterTypeInfo receiverType, List<ParameterTypeInfo> parametersInfo) {
      this.receiverType = receiverType;
      this.parameters = parametersInfo;
   }

   public FunctionParameterInfo() {
      this(null, EmptyList.INSTANCE);
   }
}
