-- Stand-in for the Oracle database v920: the login that Principal and testConnexion use, and the
-- tables that they read. Loaded by oracle.StandInServer at each start.
CREATE USER "<IDENTIFIANT>" PASSWORD '<MOT_DE_PASSE>' ADMIN;

CREATE TABLE ENSEIGNANTS (ID NUMBER(4) PRIMARY KEY, NOM VARCHAR2(30), PRENOM VARCHAR2(30), MATIERE VARCHAR2(30));
INSERT INTO ENSEIGNANTS VALUES (1, 'MARTIN', 'Jean', 'Informatique');
INSERT INTO ENSEIGNANTS VALUES (2, 'DURAND', 'Claire', 'Mathematiques');
INSERT INTO ENSEIGNANTS VALUES (3, 'PETIT', 'Luc', NULL);

CREATE TABLE GAULOIS (ID NUMBER(4) PRIMARY KEY, NOM VARCHAR2(30), VILLAGE VARCHAR2(30));
INSERT INTO GAULOIS VALUES (1, 'Asterix', 'Armorique');
INSERT INTO GAULOIS VALUES (2, 'Obelix', 'Armorique');
INSERT INTO GAULOIS VALUES (3, 'Panoramix', 'Armorique');
