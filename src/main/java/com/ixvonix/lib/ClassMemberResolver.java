/*
 * Declares the lookups for collecting class members. Members are found either from a
 * ScopeProvider2 or from a ScopeNode, optionally filtered by a SimpleName, and are added to an
 * ArrayList the caller supplies. There are also methods that return the member names. DEFAULT
 * exposes the singleton Defaults holder, which also keeps a shared NoOpMemberLoader.
 */
package com.ixvonix.lib;

import java.util.ArrayList;

public interface ClassMemberResolver {
   Defaults DEFAULT = Defaults.INSTANCE;

   void collectProviderMembers(ScopeProvider2 provider, SimpleName name, ArrayList result);

   void collectUnnamedMembers(ScopeNode node, ArrayList result);

   void collectNodeMembers(ScopeNode node, SimpleName name, ArrayList result);

   ArrayList getNodeMemberNames(ScopeNode node);

   ArrayList getProviderMemberNames(ScopeProvider2 provider);

   final class Defaults {
      public static final Defaults INSTANCE = new Defaults();
      public static final NoOpMemberLoader NO_OP_LOADER = new NoOpMemberLoader();
   }
}
