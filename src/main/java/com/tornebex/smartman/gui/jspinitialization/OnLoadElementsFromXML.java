/*
 * Turns an XML stream into OnLoadElement objects. Each onLoad child of the root element gives a
 * page name from its page attribute, trimmed platform names from the text of its platform
 * children, and targets built from target children. Each target takes a beanName attribute and the
 * trimmed name attributes of its nested method elements. Parsing runs with external entities and
 * DTD loading turned off, and the result is returned in document order.
 */
package com.tornebex.smartman.gui.jspinitialization;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class OnLoadElementsFromXML {
	
	private transient Log logger = LogFactory.getLog(this.getClass());

	private static final String ON_LOAD_NODE_NAME = "onLoad";
	private static final String ON_LOAD_ATTR_PAGE = "page";
	private static final String PLATFORM_NODE_NAME = "platform";
	private static final String TARGET_NODE_NAME = "target";
	private static final String TARGET_ATTR_BEANNAME = "beanName";
	private static final String METHOD_NODE_NAME = "method";
	private static final String METHOD_ATTR_NAME = "name";
	
	/**
	 * The stream is read by parseXML but never closed here; the caller keeps ownership of it.
	 */
	private InputStream in;
	
	/**
	 * Stays null until parseXML runs, and each call replaces it.
	 */
	private Vector<OnLoadElement> elements;	
	
	/**
	 * Creates a parser for the given xml stream.
	 */	
	public OnLoadElementsFromXML(InputStream in) {
		this.in = in;
	}
	
	
	/**
	 * Parses the xml file and returns an array with all OnLoadElements.
	 */
	public OnLoadElement[] parseXML() throws ParserConfigurationException, SAXException, IOException {
	
		this.logger.debug("parseXML()");
		
		Document dom = null;
		
		// Make an instance of the DocumentBuilderFactory
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// do not resolve external entities or DTDs
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		// This feature name belongs to the Apache Xerces parser. setFeature throws
		// ParserConfigurationException if the implementation does not support it.
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		factory.setExpandEntityReferences(false);
	
		// use the factory to take an instance of the document builder
		DocumentBuilder builder = factory.newDocumentBuilder();
	
		
		// parse using the builder to get the DOM mapping of the    
		// XML file
		dom = builder.parse(this.in);
		this.parseDocument(dom);
		
		// The array is sized exactly to the parsed elements.
		return this.elements.toArray(new OnLoadElement[this.elements.size()]);	
		
		
	}	
	
	
	private void parseDocument(Document dom) {

		this.logger.trace("parseDocument()");
		
	    NodeList nl = dom.getChildNodes();
	    
	    // The first child of the document is taken as the root, so the file must start with the
	    // root element and have no comment or processing instruction before it.
	    Node root = nl.item(0);
	    
	    NodeList items = root.getChildNodes();
	    
	    // The size only sets the vector's initial capacity; its contents come from the loop below.
	    this.elements = new Vector<OnLoadElement>(items.getLength()+1);
		Node n = null;
		
	    for (int i=0; i< items.getLength(); i++) {
	    	n = items.item(i);
	    	
	    	// Whitespace text nodes and any child not named onLoad are skipped.
	    	if (n.getNodeName().equals(ON_LOAD_NODE_NAME)) {
	    		
	    		OnLoadElement currElement = new OnLoadElement();
	    		
	    		NamedNodeMap attributes = n.getAttributes();
	    		// The page attribute is required; without it, the next line throws a
	    		// NullPointerException out of parseXML.
	    		Node page = attributes.getNamedItem(ON_LOAD_ATTR_PAGE);
	    		
	    		currElement.setPageName(page.getNodeValue());
	    		
	    		NodeList subItems = n.getChildNodes();
	    		Node subNode = null;
	    		
	    		for (int y=0; y<subItems.getLength(); y++) {
	    			subNode = subItems.item(y);
	    			
	    			// Only platform and target children are read, and all other nodes are ignored.
	    			if (!subNode.getNodeName().equals(PLATFORM_NODE_NAME)
	    					&& !subNode.getNodeName().equals(TARGET_NODE_NAME) ) {
	    				continue;
	    			}    			
	    			
	    			if (subNode.getNodeName().equals(PLATFORM_NODE_NAME)) {
	    				
	    				// The platform name is the first child's text, trimmed, so "<platform>
	    				// android </platform>" yields "android". An empty platform element has no
	    				// child, and this line then fails.
	    				String platform = subNode.getChildNodes().item(0).getNodeValue().trim();
	    				
	    				currElement.addPlatform(platform);
	    				
	    			} 
	    			else if (subNode.getNodeName().equals(TARGET_NODE_NAME)) {
	    				Target target = new Target();
	    				
	    				NamedNodeMap targetAttributes = subNode.getAttributes();
	    				// The beanName attribute is required in the same way as page.
	    				Node beanNameNode = targetAttributes.getNamedItem(TARGET_ATTR_BEANNAME);
	    				target.setBeanName(beanNameNode.getNodeValue());
	    				
	    				NodeList methods = subNode.getChildNodes();
	    				Node methodNode = null;
	    				for (int x=0; x<methods.getLength(); x++) {
	    					methodNode = methods.item(x);
	    					
	    					// Only method elements contribute, each giving its name attribute
	    					// trimmed.
	    					if (methodNode.getNodeName().equals(METHOD_NODE_NAME)) {
	    			    		NamedNodeMap methodsAttributes = methodNode.getAttributes();
	    			    		Node methodNameNode = methodsAttributes.getNamedItem(METHOD_ATTR_NAME);
	    			    		
	    			    		target.addMethod(methodNameNode.getNodeValue().trim());	    						
	    					}

	    				}
	    				    				
	    				// A target is kept even if it lists no methods.
	    				currElement.addTarget(target);
	    			}
	    			
	    			
	    			
	    		}
	    		
	    		
	    		// An element is added even when it has no platforms or targets.
	    		this.elements.add(currElement);
	    		
	    	}
	    }
		
	}

}
