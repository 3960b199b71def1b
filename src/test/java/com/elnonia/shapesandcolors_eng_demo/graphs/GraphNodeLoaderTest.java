/*
 * Tests for loading and walking game graphs. parse wraps node markup in a graph element, runs
 * GraphDataHandler over it with a namespace-aware SAX reader and returns the handler's graph.
 * expectRefusal returns the message of the exception that parsing throws. The tests walk a raw
 * graph resource with GraphProcessor, read indented text values, check that RandomGraphValue never
 * repeats a value twice in a row, and check which links and nodes are refused.
 */
package com.elnonia.shapesandcolors_eng_demo.graphs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.elnonia.shapesandcolors_eng_demo.R;
import com.elnonia.shapesandcolors_eng_demo.graphs.entities.Graph;
import com.elnonia.shapesandcolors_eng_demo.graphs.entities.RandomGraphValue;

import java.io.StringReader;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

@RunWith(RobolectricTestRunner.class)
public class GraphNodeLoaderTest {

    private static Graph parse(String nodes) throws Exception {
        GraphDataHandler handler = new GraphDataHandler();
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XMLReader reader = factory.newSAXParser().getXMLReader();
        reader.setContentHandler(handler);
        reader.parse(new InputSource(new StringReader("<graph>" + nodes + "</graph>")));
        return handler.getGraph();
    }

    private static String expectRefusal(String nodes) {
        try {
            parse(nodes);
        } catch (Exception e) {
            return e.getMessage();
        }
        // This line is reached only when parse returns normally, so markup that is accepted fails
        // the test.
        throw new AssertionError("accepted " + nodes);
    }

    @Test
    public void theGameConditionPicksItsOwnIntroAndAlwaysLinksAreFollowed() {
        Graph graph = GraphNodeLoader.getGraph(R.raw.testing_game, RuntimeEnvironment.getApplication());

        // The processor, built with "colors" and started at node "start_node", returns the list of
        // values met along the walk.
        List<String> values = new GraphProcessor("colors").start(graph, "start_node");

        // The first value is one of two intros, so only membership is checked. Positions 1, 3, 4
        // and 5 are fixed, position 2 is not checked, and the walk yields six values in all.
        assertTrue(Arrays.asList("" + R.raw.intro_test_c0, "" + R.raw.intro_test_c1).contains(values.get(0)));
        assertEquals(Arrays.asList("select_new_item", "" + R.raw.article_a_new, "current_item", "wait_sounds"),
                Arrays.asList(values.get(1), values.get(3), values.get(4), values.get(5)));
        assertEquals(6, values.size());
    }

    @Test
    public void textWrittenOnItsOwnIndentedLineIsReadWhole() throws Exception {
        // The id and the value each sit on their own indented lines. The node must still be found
        // as "start", and @R.raw.red must still come out as the resource id written as a string.
        Graph graph = parse("<node>\n  <id>\n    start\n  </id>\n  <value type=\"text\">\n    @R.raw.red\n  </value>\n</node>");

        assertEquals(Arrays.asList("" + R.raw.red), new GraphProcessor("colors").start(graph, "start"));
    }

    @Test
    public void aRandomValueNeverRepeatsItselfBackToBack() {
        RandomGraphValue value = new RandomGraphValue();
        value.setValue("a");
        value.setValue("b");
        value.setValue("c");
        // The first call sets the starting value. With three values to pick from, each of the next
        // 50 must differ from the one before it.
        String previous = value.getValue();
        for (int i = 0; i < 50; i++) {
            String next = value.getValue();
            assertNotEquals(previous, next);
            previous = next;
        }
    }

    @Test
    public void badLinksAndNodesWithoutIdAreRefused() throws Exception {
        // A link to a node b that does not exist is refused with a message containing 'b. A node
        // with no id is refused with a message containing ID. A node that links to itself is
        // accepted and gives a one-node graph.
        assertTrue(expectRefusal("<node><id>a</id><link command=\"correct\">b</link></node>").contains("'b"));
        assertTrue(expectRefusal("<node><value type=\"text\">x</value></node>").contains("ID"));
        assertEquals(1, parse("<node><id>a</id><link command=\"correct\">a</link></node>").getAllNodes().size());
    }
}
