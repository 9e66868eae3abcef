/*
 * Receives relationship counts for a ContactFragment. On success the result is stored on the
 * fragment, then passed to updateRelationship. Failures are ignored and leave the earlier count in
 * place.
 */
package net.velrevo.yoyoapp.module.friend.fragment;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.friend.been.RelationshipCount;

class RelationshipHandler extends ResponeHandler<RelationshipCount> {
    RelationshipHandler(ContactFragment fragment) {
        contactFragment = fragment;
    }

    public void handleCount(RelationshipCount result, Object tag) {
        // The result is stored and passed on as received, with no null check.
        contactFragment.relationshipCount = result;
        contactFragment.updateRelationship(result);
    }

    public void handleFailure(RelationshipCount result, Object tag) {
    }


    final ContactFragment contactFragment;

    @Override
    public void onFailure(RelationshipCount result, Object tag) {
        handleFailure(result, tag);
    }

    @Override
    public void onSuccess(RelationshipCount result, Object tag) {
        handleCount(result, tag);
    }
}
