/*
 * Builds one XSD schema for a participant, with a complex type per message type, each holding a
 * sequence of elements for the type's properties. The schema's target namespace comes from the
 * shared GPTracker, the schema is registered with the tracker, and property types are resolved
 * through the tracker. Types are handled in two passes: every complex type is added first, then
 * the elements. This way every complex type is already in the registered schema when a property's
 * type is resolved. The static convert runs one instance and returns its schema.
 */
package eu.allavio.trans.smm2bpel.impl;

import eu.allavio.smm.exception.TransformationException;
import eu.allavio.smm.statik.MessageProperty;
import eu.allavio.smm.statik.MessageType;
import eu.allavio.smm.statik.Participant;
import eu.allavio.smm.statik.SMMType;
import eu.allavio.trans.smm2bpel.impl.util.GPTracker;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.common.util.EList;
import org.eclipse.xsd.XSDComplexTypeDefinition;
import org.eclipse.xsd.XSDCompositor;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDFactory;
import org.eclipse.xsd.XSDForm;
import org.eclipse.xsd.XSDModelGroup;
import org.eclipse.xsd.XSDParticle;
import org.eclipse.xsd.XSDSchema;

/**
 * Converts the data classes for a participant's types to XSDs.
 */
public class StaticDataConverter
{

    public static XSDSchema convert(GPTracker tracker, Participant participant) throws TransformationException
    {
        StaticDataConverter converter = new StaticDataConverter(tracker, participant);
        converter.execute();
        return converter.getResult();
    }

    private static XSDFactory xf = XSDFactory.eINSTANCE;

    private XSDSchema fSchema;

    private Participant fParticipant;

    private GPTracker fTracker;

    public StaticDataConverter(GPTracker tracker, Participant participant)
    {
        this.fParticipant = participant;
        this.fTracker = tracker;

        this.fSchema = xf.createXSDSchema();
    }

    private void execute() throws TransformationException
    {
        // Qualified element form puts local elements in the target namespace; xs and this are the
        // prefixes for XML Schema and for the participant's own types.
        fSchema.setElementFormDefault(XSDForm.QUALIFIED_LITERAL);
        fSchema.getQNamePrefixToNamespaceMap().put("xs", "http://www.w3.org/2001/XMLSchema");
        fSchema.setSchemaForSchemaQNamePrefix("xs");
        fSchema.setTargetNamespace(fTracker.getTypeNamespace());
        fSchema.getQNamePrefixToNamespaceMap().put("this", fTracker.getTypeNamespace());
        // The schema is registered before any type is added; the tracker holds the same object
        // that later receives the types.
        fTracker.registerSchema(fSchema);

        // first, collect the types and add stubs
        Map<MessageType, XSDModelGroup> typeMap = new HashMap<MessageType, XSDModelGroup>();
        EList<SMMType> types = this.fParticipant.getTypes();
        for (SMMType ismType : types)
        {
            // SMM types other than MessageType get no complex type.
            if (ismType instanceof MessageType)
            {
                typeMap.put((MessageType) ismType, addTypeToXSD(ismType));
            }
        }

        // then, go over the types again and fill in all attributes
        for (SMMType ismType : types)
        {
            if (ismType instanceof MessageType)
            {
                MessageType msgType = (MessageType) ismType;
                EList<MessageProperty> properties = msgType.getProperties();
                for (MessageProperty messageProperty : properties)
                {
                    // The map is keyed by the message type that owns the property, which the first
                    // pass entered.
                    XSDModelGroup modelGroup = typeMap.get(msgType);
                    if (modelGroup == null)
                    {
                        throw new TransformationException("Referenced type of attribute " + messageProperty +
                                " of type " + msgType + " was not found.");
                    }
                    addAttribute(modelGroup, messageProperty);
                }
            }
        }

    }

    private XSDModelGroup addTypeToXSD(SMMType ismType)
    {
        MessageType msgType = (MessageType) ismType;

        // Each message type becomes a named complex type in the target namespace, added to the
        // schema in the order of the participant's types.
        XSDComplexTypeDefinition complexTypeDefinition = xf.createXSDComplexTypeDefinition();
        complexTypeDefinition.setTargetNamespace(this.fSchema.getTargetNamespace());
        this.fSchema.getContents().add(complexTypeDefinition);

        complexTypeDefinition.setName(msgType.getName());

        XSDParticle xsdParticle = XSDFactory.eINSTANCE.createXSDParticle();
        complexTypeDefinition.setContent(xsdParticle);

        // The sequence group is returned so that the second pass can append one element per
        // property, in property order.
        XSDModelGroup xsdModelGroup = XSDFactory.eINSTANCE.createXSDModelGroup();
        xsdModelGroup.setCompositor(XSDCompositor.SEQUENCE_LITERAL);

        xsdParticle.setContent(xsdModelGroup);

        return xsdModelGroup;
    }

    private XSDSchema getResult()
    {
        return this.fSchema;
    }

    private XSDParticle addAttribute(XSDModelGroup mg, MessageProperty messageProperty) throws TransformationException
    {
        XSDElementDeclaration xsdElement = XSDFactory.eINSTANCE.createXSDElementDeclaration();
        // The element takes the property's identifier as its name, and its type is resolved
        // through the tracker.
        xsdElement.setName(messageProperty.getIdentifier());
        xsdElement.setTypeDefinition(fTracker.getMatchingXSDType(messageProperty.getType()));

        XSDParticle xsdParticle = XSDFactory.eINSTANCE.createXSDParticle();
        xsdParticle.setContent(xsdElement);
        mg.getContents().add(xsdParticle);

        // set multiplicity
        if (messageProperty.getMax() != 1) // default is 1
        {
            // Any max other than 1 is copied; for example, max 5 gives maxOccurs 5, and -1 is the
            // XSD model's value for unbounded.
            xsdParticle.setMaxOccurs(messageProperty.getMax());
        }
        // minOccurs starts at 0 and is raised only for a min above 1. So min 1 yields an optional
        // element with minOccurs 0, while min 3 yields minOccurs 3.
        xsdParticle.setMinOccurs(0); // default is 1
        if (messageProperty.getMin() > 1)
        {
            xsdParticle.setMinOccurs(messageProperty.getMin());
        }

        return xsdParticle;

    }

}
