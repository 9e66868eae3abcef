/*
 * Gson type token for a list of lists of RelationshipTestResult, used by ResultResponseHandler to
 * parse the testResult JSON.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.velrevo.yoyoapp.module.friend.been.RelationshipTestResult;

class TestResultTypeToken extends TypeToken<List<List<RelationshipTestResult>>> {
    final ResultResponseHandler handler;

    TestResultTypeToken(ResultResponseHandler handler) {
        this.handler = handler;
    }
}
