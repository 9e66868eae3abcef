/*
 * TypeToken subclass that captures List<List<RelationshipTestResult>> so Gson can deserialize the
 * nested result groups. handler holds the owning RelationshipTestHandler.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.velrevo.yoyoapp.module.friend.been.RelationshipTestResult;

class RelationshipResultTypeToken extends
        TypeToken<List<List<RelationshipTestResult>>> {
    final RelationshipTestHandler handler;

    RelationshipResultTypeToken(
            RelationshipTestHandler relationshipTestHandler) {
        handler = relationshipTestHandler;
    }
}
