/*
 * Checks that the search structs survive serialisation. Each struct is filled, written to bytes
 * with the compact protocol, read back into a new empty instance and compared by equals. The test
 * also looks up two enum constants by their own numbers; a single helper does every write and
 * read.
 */
package com.aliyun.opensearch.sdk.generated.search;

import static org.junit.Assert.assertEquals;

import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.TBase;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.TDeserializer;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.TSerializer;
import com.aliyun.opensearch.sdk.dependencies.org.apache.thrift.protocol.TCompactProtocol;
import com.aliyun.opensearch.sdk.generated.search.solr.Facet;
import com.aliyun.opensearch.sdk.generated.search.solr.Highlight;

import java.util.Arrays;

import org.junit.Test;

/** Each opensearch struct written and read back through the relocated Thrift's compact protocol. */
public class StructsRoundTripTest {

    /**
     * Serialises written and then deserialises the bytes into read. The caller passes read in
     * empty because deserialize fills an existing object; returning it lets each assert compare it
     * with the original in one expression.
     */
    private static <T extends TBase<?, ?>> T roundTrip(T written, T read) throws Exception {
        byte[] bytes = new TSerializer(new TCompactProtocol.Factory()).serialize(written);
        new TDeserializer(new TCompactProtocol.Factory()).deserialize(read, bytes);
        return read;
    }

    @Test
    public void structsSurviveTheCompactProtocol() throws Exception {
        // Only some fields are set, so the round trip also checks that unset optional fields stay
        // unset and still compare equal.
        Rank rank = new Rank().setReRankSize(200).setFirstRankName("first").setSecondRankName("second");
        assertEquals(rank, roundTrip(rank, new Rank()));

        Facet facet = new Facet().setEnabled(true).setFacetMinCount(2).setFacetLimit(10)
                .setFacetMissing(true).setFacetField(Arrays.asList("author", "column"));
        assertEquals(facet, roundTrip(facet, new Facet()));

        Highlight highlight = new Highlight().setEnabled(true).setHighlightSnippets(3).setFacetLimit(5)
                .setFacetField(Arrays.asList("title"));
        assertEquals(highlight, roundTrip(highlight, new Highlight()));

        // findByValue maps an int back to its constant. Getting the same constant from its own
        // getValue shows the two directions of the enum's number mapping agree.
        assertEquals(SearchFormat.FULLJSON, SearchFormat.findByValue(SearchFormat.FULLJSON.getValue()));
        assertEquals(SearchType.SCROLL, SearchType.findByValue(SearchType.SCROLL.getValue()));
    }
}
